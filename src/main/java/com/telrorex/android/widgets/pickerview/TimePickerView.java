/*
 * Builds a date-time picker from six NumberPicker columns and lays it over an Activity's content
 * or a given container; only the columns flagged in Builder.type are visible. The Builder holds
 * every setting. The constructor inflates the layout, seeds the selection array from the initial
 * date and creates all six wheels, hidden ones included. Each scroll stores the new value and
 * calls refreshWheels, which recomputes the bounds of every shown column from the columns before
 * it and clamps the selection, so later columns follow earlier ones. Confirming calls submit,
 * which checks the whole range again before calling back and removing the view.
 */
package com.telrorex.android.widgets.pickerview;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telrorex.health.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间选择器：年、月、日、时、分、秒滚轮(按 type 显示其中几列)，只能选到起止范围和可选时段之内的时间，
 * 确定后回调所选时间
 */
public class TimePickerView {

    /**
     * 确定选择时回调
     */
    public interface OnTimeSelectListener {
        /**
         * @param date 所选时间，未显示的时、分、秒为 0
         * @param v    show 时传入的View
         */
        void onTimeSelect(Date date, View v);
    }

    /**
     * 滚动选择的日期(年月日)改变时回调，用于按日期更新可选时段
     */
    public interface OnTimeRangeListener {
        /**
         * @param timeInfo 当前选择，格式 yyyy-MM-dd HH:mm:ss
         */
        void onTimeSelected(String timeInfo);
    }

    /**
     * Absolute bounds per column, in the order year, month, day, hour, minute, second. The day
     * maximum is replaced by the length of the selected month, and the first elements also give
     * the years of the default range.
     */
    private static final int[] FIELD_MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] FIELD_MAX = {2100, 12, 31, 23, 59, 59};

    /**
     * Read live by refreshWheels and isInRange, and setHourRange writes back into it, so range
     * settings changed here take effect at the next refresh.
     */
    private Builder builder;

    /**
     * 当前选择：年、月(1~12)、日、时、分、秒
     */
    private int[] values = new int[6];

    /**
     * Index i of this array, of values and of Builder.type all refer to the same column. All six
     * wheels are created even for hidden columns, so no entry is null after construction.
     */
    private NumberPicker[] wheels = new NumberPicker[6];

    /**
     * rootView is the whole overlay that is added to the container; contentView is the part inside
     * it that slides in.
     */
    private ViewGroup rootView;
    private View contentView;

    /**
     * show 时传入的View，回调时带回
     */
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        contentView = rootView.findViewById(R.id.pickerview_content);
        TextView titleView = (TextView) rootView.findViewById(R.id.pickerview_title);
        titleView.setText(builder.titleText);
        rootView.findViewById(R.id.pickerview_divider).setBackgroundColor(builder.dividerColor);
        // Only a click that reaches the root itself, and not a child that handles it, dismisses
        // the picker.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // A null initial date falls back to the current time. Year, month and day are copied even
        // for hidden columns, because getSelectedDate builds the date from all six values.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        // Hidden hour, minute and second columns start at 0. refreshWheels skips hidden columns
        // and its reset writes 0 for these three, so they stay 0 in the reported date.
        for (int i = 3; i < 6; i++) {
            values[i] = builder.type[i] ? getField(date, i) : 0;
        }

        LinearLayout wheelsLayout = (LinearLayout) rootView.findViewById(R.id.pickerview_wheels);
        for (int i = 0; i < 6; i++) {
            wheels[i] = createWheel(context, i, wheelsLayout);
        }
        // Applies the range rules once before anything is shown, so an initial date outside the
        // range is clamped into it.
        refreshWheels();
    }

    private NumberPicker createWheel(Context context, final int index, LinearLayout wheelsLayout) {
        // A null label becomes empty, so no unit text is shown or appended.
        final String label = builder.labels[index] == null ? "" : builder.labels[index];
        NumberPicker wheel = new NumberPicker(context);
        // Keeps focus away from the picker's inner text field, so values change only by scrolling
        // and cannot be typed.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setTextColor(builder.textColorCenter);
        // NumberPicker.setTextSize takes pixels, so the sp size is converted with the display
        // metrics first.
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics()));
        if (!builder.centerLabel) {
            // 每一项都带单位
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The year is printed unpadded and every other column is padded to two digits,
                    // then the label is appended: with the default labels, month 3 shows as 03月.
                    return (index == 0 ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value)) + label;
                }
            });
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The value is stored before refreshWheels, which may still move it or later
                // columns into range. The range listener therefore gets the clamped selection, and
                // it is called only for year, month or day changes.
                values[index] = newVal;
                refreshWheels();
                if (index <= 2 && builder.timeRangeListener != null) {
                    builder.timeRangeListener.onTimeSelected(formatSelection());
                }
            }
        });
        // Width 0 with weight 1 gives every visible column an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout column = new LinearLayout(context);
        column.setGravity(Gravity.CENTER);
        column.addView(wheel);
        // The label is a separate TextView beside the wheel. TextView.setTextSize treats the raw
        // number as sp, which matches the converted wheel size.
        if (builder.centerLabel && label.length() > 0) {
            // 单位只在选中项旁显示一次
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(builder.textColorCenter);
            labelView.setTextSize(builder.contentTextSize);
            column.addView(labelView);
        }
        // Hidden columns are GONE rather than left out, so the wheels array keeps six entries and
        // the indexes stay aligned.
        column.setVisibility(builder.type[index] ? View.VISIBLE : View.GONE);
        wheelsLayout.addView(column, params);
        return wheel;
    }

    /**
     * 按起止时间和可选时段重算各列的范围，当前选择超出时移到范围内。
     * 前面各列都与起始(终止)时间相同时，本列不能早于(晚于)起始(终止)时间的这一项
     */
    private void refreshWheels() {
        // Stays true while every earlier shown column equals the field of the start date; atEnd
        // does the same for the end date. Only then does that limit bound this column. E.g. with
        // start 2024-05-10, selecting 2024-05 makes days begin at 10, while 2024-06 makes them
        // begin at 1.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            // Hidden columns get no bounds and do not affect atStart or atEnd. If the hour column
            // is hidden, the hour of the start date is never compared.
            if (!builder.type[i]) {
                continue;
            }
            int min = FIELD_MIN[i];
            int max = FIELD_MAX[i];
            if (i == 2) {
                // Days run to the length of the selected month, e.g. 29 for February 2024.
                // Calendar months are 0-based, hence the minus one.
                max = new GregorianCalendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            } else if (i == 3) {
                // The daily hour and minute windows narrow the fixed bounds on every day, not only
                // at the ends of the range.
                min = Math.max(min, builder.startHour);
                max = Math.min(max, builder.endHour);
            } else if (i == 4) {
                min = Math.max(min, builder.startMinute);
                max = Math.min(max, builder.endMinute);
            }
            if (atStart) {
                min = Math.max(min, getField(builder.startDate, i));
            }
            if (atEnd) {
                max = Math.min(max, getField(builder.endDate, i));
            }
            // No value fits this column. While the earlier columns still equal the start date, the
            // nearest earlier shown column that can still grow is advanced, every later value is
            // reset to its minimum, and the whole pass starts again. E.g. with start 2024-05-10
            // 18:30 and hours 8 to 17, day 10 would allow hours 18..17. The day moves to 11 with
            // time 00:00:00, and the new pass lifts the hour to 8.
            if (min > max) {
                for (int previous = previousShown(i); atStart && previous >= 0; previous = previousShown(previous)) {
                    // getMaxValue returns the bound set earlier in this same pass, because earlier
                    // columns are processed first.
                    if (values[previous] < wheels[previous].getMaxValue()) {
                        // 起始时间所在的这一时段已没有可选项：选下一时段的开头
                        values[previous]++;
                        for (int j = previous + 1; j < 6; j++) {
                            values[j] = FIELD_MIN[j];
                        }
                        refreshWheels();
                        return;
                    }
                }
                // 这一天已没有可选时段，确定时不会通过
                min = max;
            }
            // Clamps the value into [min, max] before it is given to the wheel, so values and the
            // wheels agree. NumberPicker.setValue does not fire the change listener, so these
            // calls do not re-enter refreshWheels.
            values[i] = Math.max(min, Math.min(values[i], max));
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(values[i]);
            // Stays true only if this column also equals the limit, so the next column is bounded
            // by the next field of the start or end date.
            atStart = atStart && values[i] == getField(builder.startDate, i);
            atEnd = atEnd && values[i] == getField(builder.endDate, i);
        }
    }

    /**
     * index 之前最近一个显示的列，没有时为 -1
     */
    private int previousShown(int index) {
        for (int i = index - 1; i >= 0; i--) {
            if (builder.type[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第 index 列(年、月、日、时、分、秒)在 calendar 中的值，月为 1~12
     */
    private static int getField(Calendar calendar, int index) {
        // The column order here matches FIELD_MIN, FIELD_MAX, labels and Builder.type. Any index
        // past 4 reads seconds.
        switch (index) {
            case 0:
                return calendar.get(Calendar.YEAR);
            case 1:
                return calendar.get(Calendar.MONTH) + 1;
            case 2:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case 3:
                return calendar.get(Calendar.HOUR_OF_DAY);
            case 4:
                return calendar.get(Calendar.MINUTE);
            default:
                return calendar.get(Calendar.SECOND);
        }
    }

    /**
     * 所选时间是否在起止范围和可选时段之内，只比较显示的各列
     */
    private boolean isInRange() {
        // Compares the selection with the start and end dates column by column. For each of the
        // two, the first shown column that differs decides the result, as when comparing dates
        // digit by digit. E.g. start 2024-05-10 08:00 and selection 2024-05-10 07:59 give toStart
        // -1 at the hour column.
        int toStart = 0;
        int toEnd = 0;
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            if (toStart == 0) {
                toStart = Integer.compare(values[i], getField(builder.startDate, i));
            }
            if (toEnd == 0) {
                toEnd = Integer.compare(values[i], getField(builder.endDate, i));
            }
        }
        // The hour and minute windows are checked on their own, because a date strictly between
        // the two range ends passes the comparisons above whatever its time.
        boolean hourOk = !builder.type[3] || (values[3] >= builder.startHour && values[3] <= builder.endHour);
        boolean minuteOk = !builder.type[4] || (values[4] >= builder.startMinute && values[4] <= builder.endMinute);
        return toStart >= 0 && toEnd <= 0 && hourOk && minuteOk;
    }

    private Date getSelectedDate() {
        // Hidden time columns contribute 0. The date is built in the default time zone.
        return new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]).getTime();
    }

    private String formatSelection() {
        // Formats the same date that getSelectedDate builds, so hidden time columns appear as 00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(getSelectedDate());
    }

    private void submit() {
        // An out-of-range selection is ignored: there is no callback and the picker stays open.
        if (!isInRange()) {
            return;
        }
        if (builder.timeSelectListener != null) {
            // clickView is the view last passed to show and may be null.
            builder.timeSelectListener.onTimeSelect(getSelectedDate(), clickView);
        }
        dismiss();
    }

    /**
     * 更新每天可选的时段(小时)
     */
    public void setHourRange(int startHour, int endHour) {
        builder.startHour = startHour;
        builder.endHour = endHour;
        // Clamps the wheels at once so the current selection obeys the new window. The range
        // listener is not notified.
        refreshWheels();
    }

    /**
     * 显示在 decorView(未设置时为所在 Activity 的内容区)之上
     *
     * @param v        回调时带回的View
     * @param withAnim 是否从底部滑入
     */
    public void show(View v, boolean withAnim) {
        // Stored before the attached check, so calling show while the picker is visible only
        // changes the view handed back in the callback.
        clickView = v;
        // Already attached: returning here keeps the same view from being added twice, which
        // ViewGroup.addView rejects with an exception.
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decorView = builder.decorView;
        if (decorView == null) {
            // Without a container, builder.context must be an Activity, or the cast fails.
            decorView = (ViewGroup) ((Activity) builder.context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        decorView.addView(rootView);
        if (withAnim) {
            // Slides only the content up from one of its own heights below over 300 ms; the rest
            // of the overlay appears at once.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            contentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        // Removes the view from whatever parent it has. Calling dismiss again then does nothing,
        // and show can attach the view later.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 选择器的设置
     */
    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private OnTimeRangeListener timeRangeListener;
        /**
         * 年、月、日、时、分、秒是否显示
         */
        private boolean[] type = {true, true, true, true, true, true};
        private int startHour = 0;
        private int endHour = 23;
        private int startMinute = 0;
        private int endMinute = 59;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private boolean cyclic;
        private String titleText;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;
        private Calendar date;
        /**
         * The default range spans the whole first and last years of FIELD_MIN and FIELD_MAX.
         * Calendar months are 0-based, so 0 and 11 are January and December.
         */
        private Calendar startDate = new GregorianCalendar(FIELD_MIN[0], 0, 1, 0, 0, 0);
        private Calendar endDate = new GregorianCalendar(FIELD_MAX[0], 11, 31, 23, 59, 59);
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * @param type 年、月、日、时、分、秒是否显示
         */
        public Builder setType(boolean[] type) {
            // The array is stored, not copied. It must have six entries, because every loop
            // indexes 0 to 5.
            this.type = type;
            return this;
        }

        /**
         * 每天可选的时段，startHour 时到 endHour 时
         */
        public Builder setHourRange(int startHour, int endHour) {
            // Both ends are inclusive. When the hour column is shown and start is after end, no
            // hour passes isInRange.
            this.startHour = startHour;
            this.endHour = endHour;
            return this;
        }

        /**
         * 每小时可选的分钟，startMinute 到 endMinute
         */
        public Builder setMinuteRange(int startMinute, int endMinute) {
            this.startMinute = startMinute;
            this.endMinute = endMinute;
            return this;
        }

        public Builder setOnTimeRangeListener(OnTimeRangeListener listener) {
            this.timeRangeListener = listener;
            return this;
        }

        /**
         * 年、月、日、时、分、秒的单位
         */
        public Builder setLabel(String year, String month, String day, String hour, String minute, String second) {
            this.labels = new String[]{year, month, day, hour, minute, second};
            return this;
        }

        /**
         * @param centerLabel true：单位只在选中项旁显示；false：每一项都带单位
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * @param cyclic 是否循环滚动
         */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 标题栏下分割线颜色
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 滚轮文字颜色
         */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 同 setTextColorCenter
         */
        public Builder setContentTextColor(int textColor) {
            return setTextColorCenter(textColor);
        }

        /**
         * 滚轮文字大小，sp
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * 同 setContentTextSize
         */
        public Builder setContentSize(int contentTextSize) {
            return setContentTextSize(contentTextSize);
        }

        /**
         * 初始选中的时间，默认当前时间
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * 可选的起止时间
         */
        public Builder setRangeDate(Calendar startDate, Calendar endDate) {
            // Both are read on every refresh, so neither may be null. Only the fields of shown
            // columns are compared.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 选择器显示在其上的View，null 时为所在 Activity 的内容区
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        /**
         * Title, colours, text size, labels and column visibility are applied once while the view
         * is built here; later builder calls do not change them.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
