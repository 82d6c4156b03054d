/*
 * Full-width dialog pinned to the screen bottom that lists strings in a ListView above a cancel
 * label. Items, cancel text and listener are stored by setters and read once in onCreate, so they
 * must be set before the first show; the builder sets them and then shows the dialog. Tapping a
 * row reports its position to the listener and dismisses, and tapping cancel calls onCancel and
 * dismisses.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;
import com.telrorex.health.app.base.adapter.BaseContentAdapter;

import java.util.List;

public class AlertBottomDialog extends Dialog {

    @BindView(R.id.lv_bottom_content)
    ListView lvBottomContent;
    @BindView(R.id.tv_bottom_cancel)
    TextView tvBottomCancel;

    private List<String> items;
    private CharSequence cancelText;
    /**
     * Kept for the adapter and to read the display width in applyBottomWindowLayout.
     */
    private Context context;
    private BottomItemListener listener;

    public AlertBottomDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    /**
     * Back press and outside touch dismiss the dialog without calling BottomItemListener.onCancel,
     * which only the cancel label triggers.
     */
    public AlertBottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public CharSequence getCancelText() {
        return cancelText;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void setListener(BottomItemListener listener) {
        this.listener = listener;
    }

    public BottomItemListener getListener() {
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_bottom_list);
        // Binds after setContentView so that the two @BindView fields are found; any view access
        // before this point would hit null fields.
        ButterKnife.bind(this);
        // Sets the window width to the display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen, and sets gravity to bottom.
        applyBottomWindowLayout();
        tvBottomCancel.setText(getCancelText());
        final BaseContentAdapter adapter = new BaseContentAdapter(getItems(), context);
        lvBottomContent.setAdapter(adapter);
        adapter.refresh();
        lvBottomContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in items, so tapping the third row reports 2; the
                // listener runs before the dismiss.
                if (getListener() != null) {
                    getListener().onItemSelected(position);
                }
                dismissIfShowing();
            }
        });
        tvBottomCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissIfShowing();
        });
    }

    private void applyBottomWindowLayout() {
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = context.getResources().getDisplayMetrics().widthPixels;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    /**
     * Skips show when the dialog is already visible, so repeated calls do not stack.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface BottomItemListener {
        void onItemSelected(int position);

        void onCancel();
    }

    /**
     * 创建者
     */
    public static class AlertBottomDialogBuilder {
        private Context context;
        private List<String> items;
        private CharSequence cancelText;
        private BottomItemListener listener;
        /**
         * Left at 0 unless setTheme is called; 0 selects the one-argument constructor and thus
         * BottomDialogStyle.
         */
        private int theme;

        public AlertBottomDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertBottomDialogBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public AlertBottomDialogBuilder setCancelText(@NonNull CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public AlertBottomDialogBuilder setItems(@NonNull List<String> items) {
            this.items = items;
            return this;
        }

        public AlertBottomDialogBuilder setListener(@NonNull BottomItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing; items and text are set before show so that
         * onCreate sees them.
         */
        public AlertBottomDialog build() {
            final AlertBottomDialog dialog;
            if (theme != 0) {
                dialog = new AlertBottomDialog(context, theme);
            } else {
                dialog = new AlertBottomDialog(context);
            }
            dialog.setItems(items);
            dialog.setCancelText(cancelText);
            dialog.setListener(listener);
            dialog.showIfHidden();
            return dialog;
        }
    }
}
