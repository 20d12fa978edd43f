package com.velrobex.watchapp.data.net.client;

import android.content.Context;

import com.velrobex.watchapp.data.utils.NetworkUtils;

import h.d0;
import h.f0;
import h.h_2;
import h.j0.h.f_2;
import h.x;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Request registers it as both an application and a network interceptor on the same client.
 */
public class NetWorkInterceptor implements x {

    private WeakReference<Context> weakReference;
    private long maxAge = 30L; //max cache time

    public NetWorkInterceptor(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    @Override
    public f0 intercept(x.a chain) throws IOException {
        f_2 realChain = (f_2) chain;
        d0 request = realChain.e;
        f0 response = realChain.a(request);
        // When online, server cache headers are replaced so the response is cacheable for maxAge,
        // which is 30 seconds.
        if (NetworkUtils.isAvailable(weakReference.get())) {//interceptor使用缓存策略
            f0.a builder = new f0.a(response);
            builder.f_4.e("Pragma");
            builder.f_4.e("Cache-Control");
            builder.d("Cache-Control", "public, max-age=" + maxAge);
            return builder.a();
        }

        // no network: repeat the request with the fixed cache control
        request = new d0.a(request)
                .b(h_2.a)
                .a();

        response = realChain.b(request, realChain.b, realChain.c);
        f0.a builder = new f0.a(response);
        // Offline responses get twice maxAge, which is 60 seconds.
        builder.d("Cache-Control", "public, max-age=" + maxAge*2);
        builder.f_4.e("Pragma");
        return builder.a();
    }

    public NetWorkInterceptor() {
    }
}
