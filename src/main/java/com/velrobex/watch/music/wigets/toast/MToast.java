/*
 * Static entry point that keeps at most one toast alive. Every show method cancels and drops the
 * current toast before building and showing a new one, so quick calls replace each other instead
 * of queueing. Icon variants build IMToast, text variants build MusicToast, all with
 * Toast.LENGTH_SHORT and the 2000 ms auto-cancel from AbsMToast.
 */
package com.velrobex.watch.music.wigets.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.velrobex.watch.music.R;

public final class MToast {

    /**
     * The only toast currently shown; null after cancel.
     */
    private static AbsMToast toast;

    public static void showSuccess(Context context,CharSequence text){
        show(context,R.drawable.ic_success_tick,text);
    }

    public static void showWrong(Context context,CharSequence text){
        show(context,R.drawable.ic_wrong_tick,text);
    }

    public static void showWarn(Context context,CharSequence text){
        show(context,R.drawable.ic_white_warn,text);
    }

    public static void showSquare(Context context, CharSequence text){
        show(context,R.drawable.ic_toast_square,text);
    }

    public static void showFace(Context context, CharSequence text){
        show(context,R.drawable.ic_face_tick,text);
    }

    /**
     * Centered icon plus text; the icon shortcuts above all route here with a fixed drawable.
     */
    public static void show(Context context,int icon,CharSequence text){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        toast = new IMToast(context,icon,text,Toast.LENGTH_SHORT, Gravity.CENTER);
        toast.show();
    }

    /**
     * 图片+文字 文字位于图片下方
     * @param context
     * @param icon
     * @param text
     */
    public static void showBottom(Context context,int icon,CharSequence text){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        toast = new IMToast(context,icon,text,Toast.LENGTH_SHORT,Gravity.BOTTOM);
        toast.show();
    }

    /**
     * Passing icon 0 makes IMToast hide the image, leaving only text in the icon layout.
     */
    public static void show(Context context,CharSequence text){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        toast = new IMToast(context,0,text,Toast.LENGTH_SHORT,Gravity.CENTER);
        toast.show();
    }

    public static void showText(Context context,CharSequence text){
        // Centered text with zero offsets.
        MToast.showText(context,text,Toast.LENGTH_SHORT,0,Gravity.CENTER);
    }

    public static void showBottomText(Context context, CharSequence text){
        MToast.showText(context,text,Toast.LENGTH_SHORT,0,Gravity.BOTTOM);
    }

    /**
     * With bottom gravity a positive offsetY lifts the toast up from the bottom edge.
     */
    public static void showBottomText(Context context, CharSequence text, int offsetY){
        MToast.showText(context,text,Toast.LENGTH_SHORT,offsetY,Gravity.BOTTOM);
    }

    public static void showText(Context context, CharSequence text, int offsetX, int offsetY, int gravity){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        // Offsets only apply when gravity is non-zero, as MusicToast skips setGravity otherwise.
        toast = new MusicToast(context,text,Toast.LENGTH_SHORT,offsetX,offsetY,gravity);
        toast.show();
    }

    public static void cancel(){
        if (toast != null){
            toast.cancel();
            toast = null;
        }
    }
}
