package com.android.org.http.retrofit;

import android.content.Context;

import com.android.org.http.utils.NetworkUtils;

import h.d0;
import h.f0;
import h.h_2;
import h.j0.h.f_2;
import h.x;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Rewrites cache headers on responses depending on whether the network is available.
 */
public class NetInterceptor implements x {
    private WeakReference<Context> weakReference = new WeakReference<>(null);
    /**
     * Seconds of max-age when online; the offline branch doubles it to 60.
     */
    private long maxAge = 30;

    public NetInterceptor(Context context) {
        weakReference = new WeakReference<>(context);
    }

    @Override
    public f0 intercept(x.a chain) throws IOException {
        d0 request = ((f_2) chain).e;
        f_2 realChain = (f_2) chain;
        // The request is sent before the check, so the online branch only edits the response.
        f0 response = realChain.a(request);
        // The Context is held weakly, so get() may return null once it is collected.
        if (NetworkUtils.isAvailable(weakReference.get())) {
            f0.a builder = new f0.a(response);
            builder.f_4.e("Pragma");
            builder.f_4.e("Cache-Control");
            builder.d("Cache-Control", "public, max-age=" + maxAge);
            return builder.a();
        } else {
            // No network: resend with the cache control header and keep the response cached longer
            d0.a requestBuilder = new d0.a(request);
            // An empty directive string removes the header instead of sending an empty value.
            String cacheControl = h_2.a.toString();
            if (cacheControl.isEmpty()) {
                requestBuilder.c.e("Cache-Control");
            } else {
                requestBuilder.b("Cache-Control", cacheControl);
            }
            // The request was already sent once above; this sends it a second time.
            response.close();
            f0 response1 = realChain.b(requestBuilder.a(), realChain.b, realChain.c);
            f0.a builder1 = new f0.a(response1);
            builder1.d("Cache-Control", "public, max-age=" + maxAge * 2);
            builder1.f_4.e("Pragma");
            return builder1.a();
        }
    }

    public NetInterceptor() {}
}
