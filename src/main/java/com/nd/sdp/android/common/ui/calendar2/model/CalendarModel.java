/*
 * Holds the display and selection state a calendar view reads: today, week-day header texts,
 * per-date dots, texts and pictures, disabled dates and the user's picked day or range. Per-date
 * data is stored under the string CalendarUtil.getFormatString gives for a Calendar, so lookups
 * match by formatted day rather than by instance. isInDisableRange checks four disable layers in
 * order: a lower bound, an upper bound, whole period months shifted by mMonthDayStart, and single
 * points. addSelect runs that check before recording a tap, and calculateDisableDateInMonth and
 * calculateSelectDateInMonth summarise a visible span for drawing. Setters return this so calls
 * can be chained.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.android.common.ui.calendar2.model.festival.ChineseFestivalModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.android.common.ui.util.DrawUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalendarModel implements ICalendarModel {
    private Calendar mToday = Calendar.getInstance(); // 今天日期
    private boolean mShowToday = true; // 是否显示今天文字，今天特殊颜色标识

    private int mWeekDayStart = Calendar.SUNDAY; // 每周从星期几开始
    // 根据系统语言不同而不同的显示文本
    private final List<String> WEEK_STRING_ARRAY = new ArrayList<>(7);
    // 根据mWeekDayStart的值，排序weekDayString，布局层使用
    private final List<String> mWeekDayTexts = new ArrayList<>(7);

    /**
     * Keyed by the formatted date string; a stored 0 asks for the default dot color, while
     * getDotColor returns -1 for dates with no entry.
     */
    private final ArrayMap<String, Integer> mDotArray = new ArrayMap<>(); // 对应日期的小红点颜色
    /**
     * Start day of a period month, kept within ±28 and never 0 by setMonthDayStart. Positive n: a
     * period month runs from day n to the day before n of the next month. Negative n: it runs from
     * day |n| of the previous month to day |n|-1 of the month itself. The default 1 gives natural
     * months.
     */
    private int mMonthDayStart = 1; // 每月从几号开始约定
    /**
     * Every month has at least 28 days, so any allowed |start| names a day that exists in every
     * month.
     */
    private final int MONTH_DAY_START_MAX = 28; // 每月那天开始上限

    private boolean mRangeMode; // 范围选择模式

    /**
     * True until any disable rule is added; while true, isInDisableRange and
     * calculateDisableDateInMonth skip all checks. Only clearDisable sets it back.
     */
    private boolean mDisableIsCleared = true; // 是否初始状态
    private boolean mAllowCrossDisable = true; // 返回true允许跨期选择，默认
    /**
     * Entries use the 0-based Calendar.MONTH value, so March of year Y becomes Y*100+2; months 0
     * to 11 never collide across years, and addDisableMonth may add the same key more than once.
     */
    private final List<Integer> mDisableMonths = new ArrayList<>(); // 用年*100+月保存禁用月
    /**
     * Formatted date strings, kept free of duplicates by the add methods; membership is a linear
     * List.contains scan.
     */
    private final List<String> mDisablePoints = new ArrayList<>(); // 用禁用点保存禁用日期
    /**
     * Both bounds are the caller's own instances; days before mDisableBefore and days after
     * mDisableAfter count as disabled in isInDisableRange.
     */
    private Calendar mDisableBefore; // 早于这个天全部禁用
    private Calendar mDisableAfter; // 晚于这个天全部禁用
    /**
     * Latest day passed to any disable call except addDisableRangeAfter; getDayAfterDisableRange
     * returns the day after it.
     */
    private Calendar mLastDisableDay; // 最后禁用的那一天

    /**
     * Both lists hold the same Calendar instances, at most two, added together by addResult and
     * cleared together by clearResult.
     */
    private final List<Calendar> mSortingSelectResult = new ArrayList<>(2); // 用户选择区域,按照日期先后顺序排列开始日期结束日期
    private final List<Calendar> mPlainResult = new ArrayList<>(2); // 用户选择区域，按照用户选择先后顺序排列本次选择的开始日期和结束日期

    private IFestivalModel mFestivalModel; // 节日model

    private final ArrayMap<String, TextDraw> mTextDrawArray = new ArrayMap<>();
    private final ArrayMap<String, PicDraw> mPicDrawArray = new ArrayMap<>();

    private Context mContext;
    private int mHighlightColor; // 高亮颜色
    private int mSelectBgColor; // 选中状态的背景色
    private int mDisableBgColor; // 不可选的背景色
    private int mDisableColor; // 置灰颜色
    private int mSelectEndColor; // 用在起始日期单元格上半部分
    private int mLunarGrayColor; // 阴历节日颜色

    private CalendarModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads default colors and the localized week-day names from resources; the context is kept
     * for the festival model and drawable lookups.
     */
    public CalendarModel(Context context) {
        this.mContext = context;
        this.mHighlightColor = context.getResources().getColor(R.color.com_nd_calendar2_highlight);
        this.mSelectBgColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_select);
        this.mDisableBgColor = context.getResources().getColor(R.color.com_nd_calendar2_bg_disable);
        this.mDisableColor = context.getResources().getColor(R.color.com_nd_calendar2_disable);
        this.mSelectEndColor = context.getResources().getColor(R.color.com_nd_calendar2_select2);
        this.mLunarGrayColor = context.getResources().getColor(R.color.com_nd_calendar2_lunar_gray);
        String[] array = context.getResources().getStringArray(R.array.com_nd_calendar2_week_string_array);
        for (int i = 0; array != null && array.length == 7 && i < array.length; i++) {
            WEEK_STRING_ARRAY.add(array[i]);
        }
    }

    @Override
    public IFestivalModel getFestival() {
        // Lazily creates the Chinese festival model and links it back to this model; after
        // setFestival(null) the next call creates a fresh one.
        if (this.mFestivalModel == null) {
            this.mFestivalModel = new ChineseFestivalModel(this.mContext);
            ((ChineseFestivalModel) this.mFestivalModel).setBaseModel(this);
        }
        return this.mFestivalModel;
    }

    @Override
    public CalendarModel setFestival(IFestivalModel festivalModel) {
        this.mFestivalModel = festivalModel;
        return this;
    }

    @Override
    public CalendarModel setToday(Calendar calendar) {
        if (calendar != null) {
            this.mToday = calendar;
        }
        return this;
    }

    @Override
    public Calendar getToday() {
        return this.mToday;
    }

    @Override
    public CalendarModel setShowToday(boolean show) {
        this.mShowToday = show;
        return this;
    }

    @Override
    public boolean isShowToday() {
        return this.mShowToday;
    }

    @Override
    public CalendarModel setWeekDayStart(int weekday) {
        // Values outside Calendar.SUNDAY..SATURDAY are ignored; only a real change drops the
        // cached header texts, so texts set by setWeekDayTexts survive setting the same start day
        // again.
        if (weekday >= Calendar.SUNDAY && weekday <= Calendar.SATURDAY) {
            if (this.mWeekDayStart != weekday) {
                this.mWeekDayTexts.clear();
            }
            this.mWeekDayStart = weekday;
        }
        return this;
    }

    @Override
    public int getWeekDayStart() {
        return mWeekDayStart;
    }

    @Override
    public List<String> getWeekDayTexts() {
        // Rebuilds only when the cache does not hold seven texts, so a seven-entry list from
        // setWeekDayTexts is returned as given.
        if (this.mWeekDayTexts.size() != 7) {
            // 按每周起始日轮转星期文本
            if (WEEK_STRING_ARRAY.size() == 7) {
                this.mWeekDayTexts.clear();
                this.mWeekDayTexts.addAll(WEEK_STRING_ARRAY);
                // The resource order is treated as starting on Sunday. For Calendar.MONDAY delta
                // is 1, so one text moves from the front to the back; for SATURDAY delta is 6.
                int delta = getWeekDayStart() - Calendar.SUNDAY;
                while (delta != 0) {
                    delta--;
                    String move = this.mWeekDayTexts.remove(0);
                    this.mWeekDayTexts.add(move);
                }
            }
        }

        return this.mWeekDayTexts;
    }

    @Override
    public CalendarModel setWeekDayTexts(List<String> list) {
        // Replaces the cache wholesale; a list of any size other than seven is overwritten by the
        // resource texts on the next getWeekDayTexts, as long as the resource had seven entries.
        if (list != null) {
            this.mWeekDayTexts.clear();
            this.mWeekDayTexts.addAll(list);
        }
        return this;
    }

    // 移除指定日期小红点
    @Override
    public CalendarModel removeDot(Calendar calendar) {
        this.mDotArray.remove(CalendarUtil.getFormatString(calendar));
        return this;
    }

    /**
     * 添加指定日期小红点，默认颜色红色
     *
     * @param calendar 某一日期
     * @return Calendar
     */
    @Override
    public CalendarModel addDot(Calendar calendar) {
        addDot(calendar, 0);
        return this;
    }

    /**
     * 添加指定日期小红点
     *
     * @param calendar 某一日期
     * @param color    如果为0，显示红色的；如果为ResId，使用resId，不支持透明
     * @return Calendar
     */
    @Override
    public CalendarModel addDot(Calendar calendar, int color) {
        if (calendar != null) {
            this.mDotArray.put(CalendarUtil.getFormatString(calendar), color);
        }
        return this;
    }

    /**
     * 获取某天小红点颜色值ARGB
     *
     * @param calendar 某天
     * @return -1: 没有小红点，其他：颜色值A，R，G，B
     */
    @Override
    public int getDotColor(Calendar calendar) {
        // -1 is the no-dot marker; the empty-map check avoids formatting the date when no dots
        // exist. A dot added with color 0 returns 0.
        int result = -1;
        if (this.mDotArray.size() != 0) {
            String key = CalendarUtil.getFormatString(calendar);
            if (this.mDotArray.containsKey(key)) {
                result = this.mDotArray.get(key);
            }
        }
        return result;
    }

    /**
     * 范围选择模式，默认false
     *
     * @return
     */
    @Override
    public boolean isRangeMode() {
        return this.mRangeMode;
    }

    /**
     * 设置范围选择模式，清空已选数据
     *
     * @param range
     * @return
     */
    @Override
    public CalendarModel setRangeMode(boolean range) {
        // Switching modes empties the selection so a single-day result never becomes half of a
        // range or the reverse; setting the same mode keeps it.
        if (this.mRangeMode != range) {
            clearSelect();
        }
        this.mRangeMode = range;
        return this;
    }

    /**
     * 添加某个日期为禁用点
     *
     * @param calendar 某个日期
     * @return
     */
    @Override
    public CalendarModel addDisablePoint(Calendar calendar) {
        // Runs before the null check because updateLastDisableDay ignores null itself; a null
        // calendar leaves mDisableIsCleared unchanged.
        updateLastDisableDay(calendar);
        if (calendar != null) {
            this.mDisableIsCleared = false;
            String calString = CalendarUtil.getFormatString(calendar);
            if (!this.mDisablePoints.contains(calString)) {
                this.mDisablePoints.add(calString);
            }
        }
        return this;
    }

    /**
     * 添加某个范围内日期为禁用点
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @return
     */
    @Override
    public CalendarModel addDisableRange(@NonNull Calendar begin, @NonNull Calendar end) {
        if (begin != null && end != null) {
            this.mDisableIsCleared = false;
            List<Calendar> list = new ArrayList<>(2);
            list.add(begin);
            list.add(end);
            // Sorting the two ends by time makes argument order irrelevant, so (end, begin)
            // disables the same days.
            Collections.sort(list);
            begin = list.get(0);
            end = list.get(1);
            updateLastDisableDay(end);
            Calendar cur = (Calendar) begin.clone();
            String curString = CalendarUtil.getFormatString(cur);
            Calendar last = (Calendar) end.clone();
            // The walk stops at the formatted day after end, so both ends are included; comparing
            // formatted strings rather than instants makes time of day irrelevant.
            last.add(Calendar.DAY_OF_MONTH, 1);
            String lastString = CalendarUtil.getFormatString(last);
            while (!lastString.equals(curString)) {
                if (!this.mDisablePoints.contains(curString)) {
                    this.mDisablePoints.add(curString);
                }

                cur.add(Calendar.DAY_OF_MONTH, 1);
                curString = CalendarUtil.getFormatString(cur);
            }
        }
        return this;
    }

    /**
     * 添加某个日期以前禁用
     *
     * @param endNotDisable 晚于此天不禁用
     * @return
     */
    @Override
    public CalendarModel addDisableRangeBefore(@NonNull Calendar endNotDisable) {
        // Stores the given instance itself and also records it as the last disabled day when it is
        // the latest so far.
        this.mDisableBefore = endNotDisable;
        this.mDisableIsCleared = false;
        updateLastDisableDay(endNotDisable);
        return this;
    }

    /**
     * 添加某个日期以后禁用
     *
     * @param beginNotDisable 早于此天不禁用
     * @return Calendar
     */
    @Override
    public CalendarModel addDisableRangeAfter(@NonNull Calendar beginNotDisable) {
        // Unlike the other disable calls, this does not update mLastDisableDay, so
        // getDayAfterDisableRange does not jump past this bound.
        this.mDisableAfter = beginNotDisable;
        this.mDisableIsCleared = false;
        return this;
    }

    /**
     * 清空全部禁用日期
     *
     * @return
     */
    @Override
    public CalendarModel clearDisable() {
        // Resets every disable layer and the last disabled day; dots, texts, pictures and the
        // selection are untouched.
        this.mDisableMonths.clear();
        this.mDisablePoints.clear();
        this.mDisableBefore = null;
        this.mDisableAfter = null;
        this.mLastDisableDay = null;
        this.mDisableIsCleared = true;
        return this;
    }

    /**
     * 在某个月禁用
     *
     * @param year  年
     * @param month 月
     * @return
     */
    @Override
    public CalendarModel addDisableMonth(int year, int month) {
        int day = getMonthDayStart();
        Calendar cal;
        // Negative start: the day before day |start| of this month is recorded as the last
        // disabled day. Positive start: the day before the same day of the following month is
        // recorded.
        if (day < 0) {// 小于0，表示该月余数天数
            cal = CalendarUtil.makeCalendar(year, month, Math.abs(day));
        } else {// 大于0表示下个月从该天开始
            cal = CalendarUtil.makeCalendar(year, month, day);
            cal.add(Calendar.MONTH, 1);
        }
        // Example with start 5 and month March: day 5 of March plus one month is April 5, and
        // minus one day is April 4, the end of the March period.
        cal.add(Calendar.DAY_OF_MONTH, -1);

        updateLastDisableDay(cal);
        // The month is stored in its period form; isInDisableRange maps each date to a period
        // month before looking it up here.
        this.mDisableMonths.add(year * 100 + month);
        this.mDisableIsCleared = false;
        return this;
    }

    @Override
    public boolean isMonthDisable(int year, int month) {
        // Linear scan over the year*100+month keys; duplicates from repeated addDisableMonth calls
        // are harmless here.
        for (int i = 0; i < this.mDisableMonths.size(); i++) {
            if (this.mDisableMonths.get(i) == year * 100 + month) {
                return true;
            }
        }
        return false;
    }

    /**
     * isMonthDisable for a period month that may have stepped past the year: 12 is January of the
     * next year and -1 is December of the previous one.
     */
    private boolean isPeriodMonthDisable(int year, int month) {
        if (month > Calendar.DECEMBER) {
            return isMonthDisable(year + 1, Calendar.JANUARY);
        } else if (month < Calendar.JANUARY) {
            return isMonthDisable(year - 1, Calendar.DECEMBER);
        }
        return isMonthDisable(year, month);
    }

    @Override
    public List<Integer> getDisableMonthList() {
        // Returns the internal list, so changes made by the caller alter which months are
        // disabled.
        return this.mDisableMonths;
    }

    /**
     * 返回选择结果最后一天，如果该天已经禁用，那么返回最后一个禁用日期的后一天
     *
     * @return 禁用日期之后的日期
     */
    @Override
    public Calendar getDayAfterDisableRange() {
        // Starts from the latest picked day, or now when nothing is picked. Only if that day is
        // disabled and a last disabled day is known does it jump to the day after it, returned as
        // a fresh clone.
        Calendar result = null;
        List<Calendar> list = getSortingSelectResult();
        if (list != null && list.size() > 0) {
            result = list.get(list.size() - 1);
        }
        if (result == null) {
            result = Calendar.getInstance();
        }
        if (isInDisableRange(result)) {
            if (this.mLastDisableDay != null) {
                result = (Calendar) this.mLastDisableDay.clone();
                result.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        return result;
    }

    /**
     * Keeps the latest non-null day passed in, storing the instance itself; a day not after the
     * current one leaves it unchanged.
     */
    private void updateLastDisableDay(Calendar calendar) {
        if (calendar != null) {
            if (this.mLastDisableDay == null) {
                this.mLastDisableDay = calendar;
            } else {
                if (CalendarUtil.isAfter(calendar, this.mLastDisableDay)) {
                    this.mLastDisableDay = calendar;
                }
            }
        }
    }

    @Override
    public boolean isInDisableRange(Calendar calendar) {
        boolean result = false;
        // 如果禁用集合都为空，直接返回不禁用
        if (!this.mDisableIsCleared) {
            // Checks run in order: the lower bound, the upper bound, the period month, then single
            // points. The first match decides.
            if (calendar != null) {
                // 是否在禁用之后
                if (this.mDisableBefore == null || !CalendarUtil.isBefore(calendar, this.mDisableBefore)) {
                    // 是否在禁用之前
                    if (this.mDisableAfter != null && CalendarUtil.isAfter(calendar, this.mDisableAfter)) {
                        result = true;
                    } else {
                        // Maps the date to its period month. With start 5, day 3 of March belongs
                        // to the February period; with start -25, day 26 of March belongs to
                        // April. A January day before day 5 yields -1, which isPeriodMonthDisable
                        // reads as December of the previous year.
                        int month = calendar.get(Calendar.MONTH);
                        if (getMonthDayStart() < 0) {
                            // 自然某月
                            if (calendar.get(Calendar.DAY_OF_MONTH) >= Math.abs(getMonthDayStart())) {
                                month++;
                            }
                        } else {
                            if (calendar.get(Calendar.DAY_OF_MONTH) < Math.abs(getMonthDayStart())) {
                                month--;
                            }
                        }
                        if (isPeriodMonthDisable(calendar.get(Calendar.YEAR), month)) {
                            result = true;
                        } else {
                            // Only days outside every disabled month reach the point list.
                            String calString = CalendarUtil.getFormatString(calendar);
                            result = this.mDisablePoints.contains(calString);
                        }
                    }
                } else {
                    // Dates earlier than mDisableBefore are disabled whatever the other layers
                    // say.
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public boolean isInSelectRange(Calendar calendar) {
        // One picked day matches by calendar day; two days count only in range mode.
        boolean result = false;
        if (calendar != null) {
            // 选择一天
            if (getResultSize() == 1) {
                result = CalendarUtil.equals(this.mSortingSelectResult.get(0), calendar);
            } else if (getResultSize() == 2) {
                // 范围选择
                if (isRangeMode()) {
                    result = CalendarUtil.isInRange(calendar, this.mSortingSelectResult.get(0), this.mSortingSelectResult.get(1));
                }
            }
        }
        return result;
    }

    /**
     * 排序后选择结果首日
     *
     * @param calendar
     * @return
     */
    @Override
    public boolean isInSortingSelectHead(Calendar calendar) {
        // Head and tail checks read the sorted list, so the head is the earlier day regardless of
        // tap order; tail checks need range mode and two picks.
        return getResultSize() > 0 && CalendarUtil.equals(calendar, this.mSortingSelectResult.get(0));
    }

    /**
     * 排序后选择结果尾日
     *
     * @param calendar
     * @return
     */
    @Override
    public boolean isInSortingSelectTail(Calendar calendar) {
        return isRangeMode() && getResultSize() > 1 && CalendarUtil.equals(calendar, this.mSortingSelectResult.get(1));
    }

    /**
     * 未排序选择结果首日
     *
     * @param calendar
     * @return
     */
    @Override
    public boolean isInUnsortingSelectHead(Calendar calendar) {
        // Unsorted checks use tap order: the head is the first day tapped, which may be the later
        // date.
        return getResultSize() > 0 && CalendarUtil.equals(calendar, this.mPlainResult.get(0));
    }

    /**
     * 未排序选择结果尾日
     *
     * @param calendar
     * @return
     */
    @Override
    public boolean isInUnsortingSelectTail(Calendar calendar) {
        return isRangeMode() && getResultSize() > 1 && CalendarUtil.equals(calendar, this.mPlainResult.get(1));
    }

    @Override
    public boolean isSelectFinished() {
        return isRangeMode() ? getResultSize() == 2 : getResultSize() == 1;
    }

    /**
     * 添加某个日期为选中点，用户点击日历格时调用
     *
     * @param calendar 某天日期
     * @return
     */
    @Override
    public synchronized CalendarModel addSelect(Calendar calendar) {
        // Taps on disabled days are ignored entirely, leaving the current selection as it was.
        if (calendar != null && !isInDisableRange(calendar)) {
            // 销毁跨期选择
            if (!isAllowCrossDisable() && isCalendarCrossDisable(calendar)) {
                // When crossing disabled days is forbidden, a second tap that would span one
                // restarts the selection at the tapped day instead of completing the range.
                clearResult();
                addResult(calendar);
            } else {
                if (isRangeMode()) {
                    // In range mode a third tap starts a new range, because the finished pair is
                    // dropped first.
                    if (getResultSize() == 2) {
                        clearResult();
                    }
                    addResult(calendar);
                } else {
                    // Single mode replaces the previous pick, so the result never holds more than
                    // one day.
                    clearResult();
                    addResult(calendar);
                }
            }
        }
        return this;
    }

    /**
     * 清空选择结果
     *
     * @return
     */
    @Override
    public synchronized CalendarModel clearSelect() {
        clearResult();
        return this;
    }

    /**
     * 计算在某月中禁用的日期，包括首尾日期
     *
     * @param before 首日
     * @param end    尾日
     * @return
     */
    @Override
    public DisableResult calculateDisableDateInMonth(Calendar before, Calendar end) {
        // Returns an empty DisableResult when no disable rule is set or either end is null.
        DisableResult result = new DisableResult();
        if (!this.mDisableIsCleared && before != null && end != null) {
            // 完全禁用
            if ((this.mDisableBefore != null && CalendarUtil.isBefore(end, this.mDisableBefore))
                    || (this.mDisableAfter != null && CalendarUtil.isAfter(before, this.mDisableAfter))) {
                // The whole span falls before the lower bound or after the upper bound, so no
                // per-day walk is needed.
                result.allDisable = true;
            } else {
                // 比较时用月加一/减一
                int month = before.get(Calendar.MONTH);
                // The disabled-month test uses only the period month of before; days of the span
                // that fall into the next period are checked against single points alone.
                if (getMonthDayStart() < 0) {
                    // 自然某月
                    if (before.get(Calendar.DAY_OF_MONTH) >= Math.abs(getMonthDayStart())) {
                        month++;
                    }
                } else {
                    if (before.get(Calendar.DAY_OF_MONTH) < Math.abs(getMonthDayStart())) {
                        month--;
                    }
                }
                if (isPeriodMonthDisable(before.get(Calendar.YEAR), month)) {
                    result.allDisable = true;
                } else {
                    // 正常计算最大可选择数量
                    int MAX_DISABLE_DAYS = CalendarUtil.getAbsoluteDayCount(before, end);

                    // Walks day by day up to the formatted day after end, collecting only days in
                    // the point list; this relies on before not being later than end.
                    Calendar cur = (Calendar) before.clone();
                    String curDayString = CalendarUtil.getFormatString(cur);
                    Calendar lastDay = (Calendar) end.clone();
                    lastDay.add(Calendar.DAY_OF_MONTH, 1);
                    String lastDayString = CalendarUtil.getFormatString(lastDay);
                    while (!curDayString.equals(lastDayString)) {
                        if (this.mDisablePoints.contains(curDayString)) {
                            result.diableDates.add(curDayString);
                        }
                        cur.add(Calendar.DAY_OF_MONTH, 1);
                        curDayString = CalendarUtil.getFormatString(cur);
                    }
                    // If every day of the span is a point, the list is swapped for the allDisable
                    // flag; for example, a seven-day span with seven points.
                    if (result.diableDates.size() == MAX_DISABLE_DAYS) {
                        result.allDisable = true;
                        result.diableDates.clear();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public SelectResult calculateSelectDateInMonth(Calendar before, Calendar end) {
        // Returns null, not an empty result, when an end is missing, nothing is picked or the
        // selection misses the span, so callers must check for null.
        SelectResult result = null;
        if (before == null || end == null) {
            return result;
        }

        // 选择还未发生
        if (getResultSize() == 0) {
            return result;
        }

        if (getResultSize() == 1) {
            // 选择一天
            if (CalendarUtil.isInRange(this.mSortingSelectResult.get(0), before, end)) {
                // A single pick yields at most one date string, and only when it lies in the span.
                result = new SelectResult();
                result.selectDates.add(CalendarUtil.getFormatString(this.mSortingSelectResult.get(0)));
            }
        } else if (getResultSize() == 2) {
            // 范围选择
            if (isRangeMode()) {
                // 在选择结果之前
                Calendar selectStart = this.mSortingSelectResult.get(0);
                Calendar selectEnd = this.mSortingSelectResult.get(1);
                // A range ending before the span starts, or starting after it ends, leaves result
                // null.
                if (CalendarUtil.isBeforeNotContain(selectEnd, before)
                    // 在选择结果之后
                    || CalendarUtil.isAfterNotContain(selectStart, end)) {
                } else {
                    result = new SelectResult();
                    // A range reaching past the span on both sides sets allSelect and skips
                    // listing dates.
                    if (CalendarUtil.isBefore(selectStart, before) && CalendarUtil.isAfter(selectEnd, end)) {
                        result.allSelect = true;
                    } else {
                        // Otherwise the walk starts at the later of before and the range start and
                        // runs through end, keeping days inside the range; a range from day 10 to
                        // 20 against a span from day 1 to 15 lists days 10 to 15.
                        Calendar cur = (Calendar) (before.compareTo(selectStart) < 0 ? selectStart : before).clone();
                        String curString = CalendarUtil.getFormatString(cur);
                        Calendar last = (Calendar) end.clone();
                        last.add(Calendar.DAY_OF_MONTH, 1);
                        String lastString = CalendarUtil.getFormatString(last);
                        while (!curString.equals(lastString)) {
                            if (CalendarUtil.isInRange(cur, selectStart, selectEnd)) {
                                // select date
                                result.selectDates.add(curString);
                            }

                            cur.add(Calendar.DAY_OF_MONTH, 1);
                            curString = CalendarUtil.getFormatString(cur);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Appends to both lists, then re-sorts only the sorted one; Calendar compares by instant, so
     * the earlier day ends up first.
     */
    private void addResult(Calendar calendar) {
        if (calendar != null) {
            this.mSortingSelectResult.add(calendar);
            this.mPlainResult.add(calendar);
            Collections.sort(this.mSortingSelectResult);
        }
    }

    private int getResultSize() {
        return this.mSortingSelectResult.size();
    }

    private void clearResult() {
        this.mSortingSelectResult.clear();
        this.mPlainResult.clear();
    }

    @Override
    public List<Calendar> getSortingSelectResult() {
        // Returns a new list on each call, but the Calendar objects inside are the ones held here.
        ArrayList<Calendar> list = new ArrayList<>(2);
        list.addAll(this.mSortingSelectResult);
        return list;
    }

    @Override
    public CalendarModel addText(Calendar calendar, String text) {
        addText(calendar, text, 0);
        return this;
    }

    @Override
    public CalendarModel addText(Calendar calendar, String textNormal, int textColor) {
        // Empty text or a null date is ignored; a new text for the same day replaces the old one
        // and its color.
        if (!TextUtils.isEmpty(textNormal) && calendar != null) {
            this.mTextDrawArray.put(CalendarUtil.getFormatString(calendar), new TextDraw(textNormal, textColor));
        }
        return this;
    }

    @Override
    public ICalendarModel removeText(Calendar calendar) {
        this.mTextDrawArray.remove(CalendarUtil.getFormatString(calendar));
        return this;
    }

    @Override
    public CalendarModel add40DpPic(Calendar calendar, @DrawableRes int res) {
        // Converts the drawable resource to a bitmap through DrawUtil, then stores it the same way
        // as a passed bitmap.
        return add40DpPic(calendar, DrawUtil.drawableToBitmap(this.mContext.getResources().getDrawable(res)));
    }

    @Override
    public CalendarModel add40DpPic(Calendar calendar, Bitmap bitmap) {
        if (calendar != null) {
            // One PicDraw per day holds both sizes, so adding a 40dp picture keeps any 24dp
            // picture already set for that day.
            PicDraw picDraw = this.mPicDrawArray.get(CalendarUtil.getFormatString(calendar));
            if (picDraw == null) {
                picDraw = new PicDraw();
                this.mPicDrawArray.put(CalendarUtil.getFormatString(calendar), picDraw);
            }
            picDraw.bitmap40Dp = bitmap;
        }
        return this;
    }

    @Override
    public CalendarModel add24DpPic(Calendar calendar, @DrawableRes int res) {
        return add24DpPic(calendar, DrawUtil.drawableToBitmap(this.mContext.getResources().getDrawable(res)));
    }

    @Override
    public CalendarModel add24DpPic(Calendar calendar, Bitmap bitmap) {
        if (calendar != null) {
            PicDraw picDraw = this.mPicDrawArray.get(CalendarUtil.getFormatString(calendar));
            if (picDraw == null) {
                picDraw = new PicDraw();
                this.mPicDrawArray.put(CalendarUtil.getFormatString(calendar), picDraw);
            }
            picDraw.bitmap24Dp = bitmap;
        }
        return this;
    }

    @Override
    public PicDraw getPic(Calendar calendar) {
        return this.mPicDrawArray.get(CalendarUtil.getFormatString(calendar));
    }

    @Override
    public TextDraw getText(Calendar calendar) {
        return this.mTextDrawArray.get(CalendarUtil.getFormatString(calendar));
    }

    @Override
    public int getMonthDayStart() {
        return this.mMonthDayStart;
    }

    @Override
    public CalendarModel setMonthDayStart(int start) {
        // A value of 0, or one whose absolute value is above 28, is ignored and the previous start
        // stays.
        if (Math.abs(start) <= MONTH_DAY_START_MAX && start != 0) {
            this.mMonthDayStart = start;
        }
        return this;
    }

    @Override
    public boolean isAllowCrossDisable() {
        return this.mAllowCrossDisable;
    }

    @Override
    public CalendarModel setAllowCrossDisable(boolean cross) {
        this.mAllowCrossDisable = cross;
        return this;
    }

    /**
     * 选择开始日期时，计算跨越日期是否禁用，如果跨越，销毁本次选择
     *
     * @param calendar 某日
     * @return true 跨越禁用日期
     */
    @Override
    public boolean isCalendarCrossDisable(Calendar calendar) {
        boolean result = false;
        if (calendar != null) {
            // Only a selection in progress can cross; with no pick or a finished one, the tap
            // starts fresh anyway.
            if (!isSelectFinished()) {
                if (getResultSize() != 0) {
                    if (isInDisableRange(calendar)) {
                        result = true;
                    } else {
                        if (isRangeMode()) {
                            // In range mode each day from the earlier of the first pick and the
                            // tapped day is tested while it is before the later one; the first
                            // disabled day ends the walk with true.
                            List<Calendar> range = new ArrayList<>(2);
                            range.add(this.mSortingSelectResult.get(0));
                            range.add(calendar);
                            Collections.sort(range);

                            Calendar target = (Calendar) range.get(0).clone();
                            Calendar end = (Calendar) range.get(1).clone();
                            while (CalendarUtil.isBefore(target, end)) {
                                if (isInDisableRange(target)) {
                                    return true;
                                }
                                target.add(Calendar.DAY_OF_MONTH, 1);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int getHighlightColor() {
        return mHighlightColor;
    }

    @Override
    public CalendarModel setHighlightColor(int color) {
        this.mHighlightColor = color;
        return this;
    }

    @Override
    public CalendarModel setSelectBgColor(int color) {
        this.mSelectBgColor = color;
        return this;
    }

    @Override
    public CalendarModel setDisableBgColor(int color) {
        this.mDisableBgColor = color;
        return this;
    }

    @Override
    public int getSelectBgColor() {
        return this.mSelectBgColor;
    }

    @Override
    public int getDisableBgColor() {
        return this.mDisableBgColor;
    }

    @Override
    public CalendarModel setDisableColor(int color) {
        mDisableColor = color;
        return this;
    }

    @Override
    public int getDisableColor() {
        return mDisableColor;
    }

    @Override
    public CalendarModel setSelectEndColor(int color) {
        mSelectEndColor = color;
        return this;
    }

    @Override
    public int getSelectEndColor() {
        return mSelectEndColor;
    }

    @Override
    public int getLunarGrayColor() {
        return mLunarGrayColor;
    }

    @Override
    public CalendarModel setLunarGrayColor(int color) {
        mLunarGrayColor = color;
        return this;
    }
}
