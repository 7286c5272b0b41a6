/*
 * Builds an Android Dialog from a layout resource or a ready view, with its size, offset, gravity,
 * cancelability, title and window animation collected in a Builder first. The Builder writes each
 * setting into one private DialogParams object. create() constructs the dialog with the params'
 * theme and passes them to apply(), which sets the content and configures the window. After
 * creation, setOnClickListener, setText and getView look up child views by id within that content.
 */
package com.dc.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dc.sdk.utils.ResourceHelper;

public class CommonDialog extends Dialog {
    private View mDialogView;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Requires either a view or a nonzero layout id and throws NullPointerException otherwise; its
     * message asks the caller to set a layout and check that the layout file was copied into the
     * project.
     */
    private void apply(Builder.DialogParams P) {
        if (P.mView == null && P.mViewLayoutResId == 0)
            throw new NullPointerException("请设置布局!!! 请检查是否有拷贝布局文件到项目中");

        mDialogView = P.mView;
        if (mDialogView == null)
            mDialogView = View.inflate(P.context, P.mViewLayoutResId, null);

        // requestWindowFeature only works before setContentView, which is why the content is set
        // right away when a title is kept and only at the end of this method when it is removed.
        if (P.mNoTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!P.mNoTitle)
            setContentView(mDialogView);
        setCancelable(P.mCancelable);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The x and y offsets are pushed to the window through onWindowAttributesChanged before
        // the size is applied.
        lp.x = P.xPosition;
        lp.y = P.yPosition;
        onWindowAttributesChanged(lp);
        // Width and height default to 0 in DialogParams and are passed unchanged to
        // window.setLayout, so callers normally set them.
        lp.width = P.mWidth;
        lp.height = P.mHeight;
        setWidthAndHeight(lp, window);
        window.setGravity(P.mGravity);
        window.getDecorView().setDrawingCacheEnabled(true);
        window.getDecorView().buildDrawingCache();

        // An animation style of 0 keeps the theme's window animation; only a nonzero style
        // replaces it.
        if (P.mAnimation != 0)
            window.setWindowAnimations(P.mAnimation);
        if (P.mNoTitle)
            setContentView(mDialogView);
    }

    /**
     * Applies the size through setLayout, then writes the whole attribute set back, including the
     * offsets and gravity held in lp.
     */
    public void setWidthAndHeight(WindowManager.LayoutParams lp, Window window) {
        window.setLayout(lp.width, lp.height);
        getWindow().setAttributes(lp);
    }

    /**
     * findViewById returns null for an id absent from the content, and this call then throws
     * NullPointerException; it only finds views after create().
     */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * The view found under this id must be a TextView, or the assignment throws
     * ClassCastException.
     */
    public void setText(int id, String content) {
        TextView textView = findViewById(id);
        textView.setText(content);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onEvent() {

    }

    /**
     * Every setter mutates the same DialogParams and returns the builder for chaining; calling
     * create() twice builds two dialogs from one set of params.
     */
    public static class Builder {
        private DialogParams P;

        /**
         * setView(int) and setView(View) clear each other's field, so whichever is called last
         * decides the content.
         */
        public Builder setView(int resId) {
            P.mView = null;
            P.mViewLayoutResId = resId;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            P.mViewLayoutResId = 0;
            return this;
        }

        public Builder setWidth(int width) {
            P.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            P.mHeight = height;
            return this;
        }

        public Builder setLayoutParams(int xPosition, int yPosition) {
            P.xPosition = xPosition;
            P.yPosition = yPosition;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setNoTitle(boolean noTitle) {
            P.mNoTitle = noTitle;
            return this;
        }

        public Builder setGravity(int gravity) {
            P.mGravity = gravity;
            return this;
        }

        public Builder showAnimation(int animationStyle) {
            P.mAnimation = animationStyle;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(P.context, P.themeResId);
            dialog.apply(P);
            return dialog;
        }

        /**
         * Without an explicit theme, the style named sdkn_dialog is looked up by name through
         * ResourceHelper at runtime.
         */
        public Builder(Context context) {
            this(context, ResourceHelper.getIdentifier(context, "R.style.sdkn_dialog"));
        }

        public Builder(Context context, int themeResId) {
            P = new DialogParams(context, themeResId);
        }

        /**
         * Defaults: centered, cancelable, title removed, no animation, zero offsets and zero size.
         */
        private static class DialogParams {
            public int mViewLayoutResId = 0;

            public int themeResId = 0;

            public View mView = null;

            public int mWidth = 0;

            public int mHeight = 0;

            public int mGravity = Gravity.CENTER;

            public boolean mCancelable = true;

            public int mAnimation = 0;

            public boolean mNoTitle = true;

            public int xPosition = 0, yPosition = 0;

            public Context context;

            private DialogParams(Context context, int themeResId) {
                this.context = context;
                this.themeResId = themeResId;
            }
        }

    }

}
