/*
 * Wraps an EditText with a character counter. The constructors chain to the three-argument one,
 * which reads the ControlEditText styleable, inflates layout_control_edit_text into itself and
 * finds the edit container, the EditText and the state TextView. applyAttributes then sets
 * background, input type, text and hint styling, installs the input filters when filterMode is 1,
 * writes the starting "0/limit" text and registers this object as the EditText's TextWatcher. From
 * then on, every edit rewrites the counter through onTextChanged and formatCount.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.IdRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义可监听长度，和输入的相关的EditText
 */

public class ControlEditText extends RelativeLayout implements TextWatcher {

    private Context context;

    /**
     * Edit容器
     */
    private RelativeLayout editContainer;

    /**
     * EditText
     */
    private EditText editText;

    /**
     * 状态显示TextView
     */
    private TextView stateText;

    /**
     * 输入模式
     */
    private int inputType = 3;

    /**
     * 最大输入长度
     * 0 ,不限制长度
     */
    private int controlLength;

    /**
     * 默认字体大小
     */
    private int editTextSize;

    /**
     * 默认字体颜色
     */
    private int editTextColor;

    /**
     * hint内容
     */
    private String hint;

    /**
     * hint字体颜色
     */
    private int hintColor;

    /**
     * 计数字体大小
     */
    private int controlTextSize;

    /**
     * 计数字体颜色
     */
    private int controlTextColor;
    /**
     * 0 :不限制
     * 1 :限制
     */
    private int filterMode = -1;

    /**
     * 背景资源
     */
    private int bgRes;

    /**
     * 表情过滤器
     */
    private InputFilter emojiFilter = new InputFilter() {
        // The pattern covers the listed supplementary ranges, written as surrogate pairs, plus the
        // U+2600–U+27FF block; the case flags have no effect on these characters.
        Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find searches the whole source, not just start..end, and a single match rejects the
            // entire inserted text; e.g. pasting "hi" followed by one matching character inserts
            // nothing.
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) return "";
            // Returning null tells the framework to accept the inserted text unchanged.
            return null;
        }
    };

    /**
     * 符号过滤器
     */
    private InputFilter symbolFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The class has no quantifier and matches() needs the whole string to match, so only
            // an insertion of exactly one listed symbol is dropped; "@" is rejected while a pasted
            // "a@" passes.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
            Matcher emojiMatcher = pattern.matcher(source.toString());
            if (emojiMatcher.matches()) {
                return "";
            }

            return null;
        }
    };

    /**
     * 输入内容过滤器
     */
    private InputFilter charFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            //匹配不在允许范围内的字符
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-" +
                    "\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");
            // The negated class plus matches() drops an insertion only when it is exactly one
            // character outside the allowed set. Longer inserts, such as a paste, pass even if
            // they contain such characters.
            Matcher emojiMatcher = pattern.matcher(source.toString());
            if (emojiMatcher.matches()) {
                return "";
            }

            return null;
        }
    };

    public ControlEditText(Context context) {
        // Chains with a null AttributeSet, so all attributes take the defaults in parseAttributes.
        this(context,null);
    }

    public ControlEditText(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ControlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // parseAttributes also inflates and applies the layout, so the public setters can use
        // editText once construction returns.
        parseAttributes(attrs);
    }

    /**
     * 像素转化为DP
     *
     * @param context 上下文对象
     * @param pxValue 像素值
     * @return DP值
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds positive input to the nearest integer: 45px at density 2.0 gives 22.5 + 0.5, cast
        // to 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 查找View
     *
     * @param parentView 上下文根布局
     * @param clientId   View的Id
     * @param <T>        查找的View范型
     * @return View
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View parentView, @IdRes int clientId) {
        return (T) parentView.findViewById(clientId);
    }

    /**
     * 格式化输入提示
     *
     * @return 输入提示
     */
    private String formatCount(int currentCount, int controlCount) {
        StringBuilder sb = new StringBuilder();
        // Counts at or below zero print as 0; e.g. formatCount(5, 20) gives "5/20". With
        // controlLength 0, meaning no limit, the text still reads "5/0".
        if (currentCount <= 0) {
            sb.append("0")
                    .append("/")
                    .append(controlCount);
            return sb.toString();
        }

        sb.append(currentCount)
                .append("/")
                .append(controlCount);
        return sb.toString();
    }

    /**
     * 获取指定属性
     *
     * @param attrs Xml属性
     */
    private void parseAttributes(AttributeSet attrs) {
        //读取属性
        TypedArray ta = null;
        try {
            // The index order differs from the field order: index 1 is filterMode and index 9 is
            // the background. -1 marks an unset size, colour or resource for applyAttributes.
            ta = context.obtainStyledAttributes(attrs, R.styleable.ControlEditText);
            inputType = ta.getInt(0, 3);
            editTextSize = ta.getDimensionPixelSize(2, -1);
            editTextColor = ta.getColor(3, -1);
            hint = ta.getString(4);
            hintColor = ta.getColor(5,-1);
            controlLength = ta.getInt(6, 0);
            controlTextSize = ta.getDimensionPixelSize(7, -1);
            controlTextColor = ta.getColor(8, -1);
            // Without the attribute, filterMode becomes 1, so filtering is on by default.
            filterMode = ta.getInt(1, 1);
            bgRes = ta.getResourceId(9, -1);
        } finally {
            if (ta != null) {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                ta.recycle();
            }
        }

        //加载到Layout
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching and then added, which keeps the layout root's own params.
        View container = layoutInflater.inflate(R.layout.layout_control_edit_text, this, false);
        addView(container);

        //查找View对象
        editContainer = findView(container, R.id.rl_control_base_edit);
        editText = findView(container, R.id.edit_control);
        stateText = findView(container, R.id.tv_input_state);
        //应用属性
        applyAttributes();
    }

    /**
     * 应用属性
     */
    private void applyAttributes() {
        try {
            //bg
            if (editContainer != null && bgRes != -1) {
                editContainer.setBackgroundResource(bgRes);
            }
            //inputType
            setInputType(inputType);
            //editTextSize
            if ( editTextSize != -1) {
                // The attribute's pixel size becomes dp, which setTextSize then reads as sp.
                editText.setTextSize(pxToDp(context,editTextSize));
            }
            //editTextColor
            if (editTextColor != -1) {
                editText.setTextColor(editTextColor);
            }
            //hint
            if (hint != null && !StringUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            //hintColor
            if (hintColor != -1) {
                editText.setHintTextColor(hintColor);
            }
            //controlTextSize
            if (controlTextSize!= -1) {
                stateText.setTextSize(pxToDp(context,controlTextSize));
            }
            //controlTextColor
            if (controlTextColor != -1) {
                stateText.setTextColor(controlTextColor);
            }
            //过滤输入
            if (filterMode == 1) {
                // Filters are set only in mode 1, and setFilters replaces any the EditText already
                // had. A controlLength of 0 adds no LengthFilter, so length is unlimited, while
                // e.g. 20 caps input at 20 characters.
                if (controlLength == 0) {
                    editText.setFilters(new InputFilter[]{emojiFilter,charFilter});
                } else {
                    editText.setFilters(new InputFilter[]{emojiFilter,charFilter, new InputFilter.LengthFilter(controlLength)});
                }
            }
            // The watcher fires only on later edits, so the starting counter is written here.
            stateText.setText(formatCount(0, controlLength));
            editText.addTextChangedListener(this);
        } catch (Exception e) {
            // A failure in any step is printed and skips the rest, including the watcher
            // registration, so the counter would then stay at its initial text.
            e.printStackTrace();
        }

        refresh();
    }

    /**
     * 动态设置输入模式
     *
     * @param inputType 输入类型
     * @return this
     */
    public ControlEditText setInputType(int inputType) {
        this.inputType = inputType;
        // 1 is numeric, 2 is phone and 3 is wrapping multi-line text; any other value is stored
        // but leaves the EditText's input type as it was.
        if (inputType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType == 3) {
            // The text class is set with the multi-line flag; single-line mode and horizontal
            // scrolling are turned off so text wraps.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
        }
        return this;
    }

    /**
     * 刷新View
     */
    public void refresh() {
        invalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s != null) {
            // s is the whole text after the edit, so its length is the new total, not the number
            // of characters just typed.
            int currentCount = s.length();
            stateText.setText(formatCount(currentCount, controlLength));
        } else {
            stateText.setText(formatCount(0, controlLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public int getBgRes() {
        return bgRes;
    }

    public int getControlLength() {
        return controlLength;
    }

    public int getControlTextColor() {
        return controlTextColor;
    }

    public int getControlTextSize() {
        return controlTextSize;
    }

    public EditText getEditState() {
        return editText;
    }

    public int getEditTextColor() {
        return editTextColor;
    }

    public int getEditTextSize() {
        return editTextSize;
    }

    public String getHint() {
        return hint;
    }

    public int getHintColor() {
        return hintColor;
    }

    public String getInputText() {
        // Returns an empty string rather than null when the EditText was not found.
        return editText != null ? editText.getText().toString() : "";
    }

    public int getInputType() {
        return inputType;
    }

    public TextView getTvState() {
        return stateText;
    }
}
