/* Stand-in for MaterialDialog of material-dialogs 0.9.x (com.afollestad.material-dialogs, built on the old support
 * library, which fails beside AndroidX): a platform Dialog showing a title, a content text or a custom layout, and
 * a negative and a positive button; a button tells its SingleButtonCallback which DialogAction was pressed, then
 * closes the dialog. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the whole layout once, in the constructor, from the Builder's fields: the title, then the
 * content, then the custom layout, then a right-aligned row of the negative and positive buttons,
 * added only when either has text. The library also offers a neutral button; this stub has none.
 */
public class MaterialDialog extends Dialog {

    /**
     * Told which button of the dialog was pressed.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildLayout());
    }

    private View buildLayout() {
        Context context = builder.context;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setText(builder.title);
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setText(builder.content);
            root.addView(content);
        }
        if (builder.customViewRes != 0) {
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                LayoutInflater.from(context).inflate(builder.customViewRes, scroll, true);
                root.addView(scroll);
            } else {
                LayoutInflater.from(context).inflate(builder.customViewRes, root, true);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        if (builder.negativeText != null) {
            buttons.addView(createButton(builder.negativeText, DialogAction.NEGATIVE, builder.onNegative));
        }
        if (builder.positiveText != null) {
            Button positive = createButton(builder.positiveText, DialogAction.POSITIVE, builder.onPositive);
            if (builder.positiveColorSet) {
                positive.setTextColor(builder.positiveColor);
            }
            buttons.addView(positive);
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private Button createButton(CharSequence text, final DialogAction action, final SingleButtonCallback callback) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                // Every press dismisses the dialog here, even when the callback is null. The
                // library's Builder.autoDismiss(false) can keep its dialog open, but this stub has
                // no such option.
                dismiss();
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    /**
     * Collects the dialog's texts, layout and callbacks; show() builds and shows it.
     */
    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private boolean positiveColorSet;
        private int customViewRes;
        private boolean wrapInScrollView;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            this.positiveColorSet = true;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        /**
         * Shows the layout below the title, in a ScrollView when wrapInScrollView is set; its
         * views are found with the dialog's findViewById.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
