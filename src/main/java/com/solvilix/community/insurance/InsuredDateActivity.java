/*
 * Lets a user pick an exam date to insure for one exam category passed in as JSON, showing a
 * failure message, a calendar of months, or a list of dated exams. onCreate decides which: a
 * category that cannot be joined or has no exams goes straight to the failure view, and any other
 * starts loadExams. onExamCategoryLoaded then builds the month calendar for the ids matched by
 * isCalendarCategory, or the flat exam list otherwise. setState is the one switch for which of the
 * three containers is visible, and the state it stores drives onBackPressed. examsByMonth is
 * filled while building the calendar, under the same keys that tag the month cells.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.text.TextUtils;

import com.solvilix.biz.common.api.client.InsuranceApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.biz.common.model.ExamCategory;
import com.solvilix.biz.common.model.ExamCategoryData;
import com.solvilix.biz.common.model.ExamInfo;
import com.solvilix.model.Model;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投保日期选择
 */

public class InsuredDateActivity extends BaseActivity {

    /**
     * Intent extra key holding the category as JSON; newIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_CATEGORY = "category";
    ExamCategory category;
    // 考试对应保险列表, key 从左到右, 从上至下递增
    SparseArray<List<ExamInfo>> examsByMonth = new SparseArray<>();

    private RelativeLayout failureContainer;
    private LinearLayout calendarContainer;
    private LinearLayout listContainer;
    private IndicatorWrapper indicatorWrapper;
    private ScrollView listScroll;

    private static final int STATE_CALENDAR = 35;
    private static final int STATE_LIST = 34;
    static final int STATE_FAILURE = 33;
    /**
     * Last value passed to setState; onBackPressed reads it to tell whether the list is on screen.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insured_date);
        this.category = Model.fromJson(getIntent().getStringExtra(EXTRA_CATEGORY), ExamCategory.class);
        // A null category leaves nothing to show, so the screen closes before any view is looked
        // up; every later step reads category.
        if (this.category == null) {
            finish();
            return;
        }

        setTitle(category.name);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.insurance_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new FailureRetryListener(this));

        failureContainer = (RelativeLayout) findViewById(R.id.insured_date_failure_container);
        calendarContainer = (LinearLayout) findViewById(R.id.insured_date_calendar_container);
        listContainer = (LinearLayout) findViewById(R.id.insured_date_list_container);
        listScroll = (ScrollView) findViewById(R.id.insured_date_list_scroll);

        TextView failureText = (TextView) findViewById(R.id.insured_date_failure_text);

        // All three containers start hidden so that only the branch below decides what appears.
        failureContainer.setVisibility(View.GONE);
        calendarContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        // canJoin is checked before hasExams, so an already-joined category gets the
        // already-joined message even when it has no exams.
        if (!category.canJoin) {
            failureText.setText("你已加入了该保险，不能重复加入哦");
            setState(STATE_FAILURE);
        } else if (!category.hasExams) {
            failureText.setText("该保险正在准备中，请耐心等待~");
            setState(STATE_FAILURE);
        } else {
            // category.id must parse as a decimal long here; Long.parseLong throws
            // NumberFormatException for any other text.
            loadExams(Long.parseLong(category.id));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed to onBackPressed so the toolbar button follows the same calendar/list
        // rule as the back key; other items fall through to the base class.
        boolean ret = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        }
        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Only the list of a calendar category steps back one level to the calendar; the calendar,
        // the failure view and a plain list all close the screen.
        if (state != STATE_LIST) {
            finish();
        } else if (isCalendarCategory()) {
            setState(STATE_CALENDAR);
        } else {
            finish();
        }
    }

    final void loadExams(long categoryId) {
        // The request runs on the io scheduler, results arrive on the main thread because the
        // callback touches views, and bindUntilEvent drops the subscription at DESTROY so nothing
        // is delivered to a destroyed activity.
        showLoading();
        InsuranceApi.getInstance(this).fetchExamsByCategoryId(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ExamCategoryData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ExamCategoryCallback(this));
    }

    private boolean isCalendarCategory() {
        // TextUtils.equals compares by content and accepts null; these four ids are the only ones
        // that get the month calendar.
        return TextUtils.equals(category.id, ExamCategory.CATEGORY_ID_IELTS_LISTENING) || TextUtils.equals(category.id, ExamCategory.CATEGORY_ID_IELTS_READING)
                || TextUtils.equals(category.id, ExamCategory.CATEGORY_ID_TOEFL_LISTENING) || TextUtils.equals(category.id, ExamCategory.CATEGORY_ID_TOEFL_READING);
    }

    public void onExamCategoryLoaded(ExamCategoryData examCategoryData) {
        // Uses the same test as onBackPressed, so back navigation matches the view that was built.
        if (isCalendarCategory()) {
            showCalendar(examCategoryData);
        } else {
            showExamList(examCategoryData.examsInfo);
        }
    }

    /**
     * Builds the calendar in one pass over examsInfo, expecting it sorted by date: a year header
     * appears when the year differs from the previous exam's, a new row when the quarter or year
     * changes, and a month cell when the month or year changes. examsByMonth groups a month's
     * exams in any order, but one cell per month holds only when those exams are consecutive.
     */
    private void showCalendar(ExamCategoryData examCategoryData) {
        // One background per quarter, picked with quarter-1.
        int[] iconIds = new int[]{
                R.drawable.biz_icon_calendar_1,
                R.drawable.biz_icon_calendar_2,
                R.drawable.biz_icon_calendar_3,
                R.drawable.biz_icon_calendar_4
        };

        LinearLayout monthContainer = null;
        // Starting at 0 makes the first parsed exam count as a year change, so it opens a header
        // and a row.
        int previousMonth = 0;
        int previousQuarter = 0;
        int previousYear = 0;
        for (ExamInfo exam : examCategoryData.examsInfo) {
            int[] ym = parseYearMonth(exam.date);
            int y = ym[0];
            int m = ym[1];
            // ceil(m/3) maps months 1-3 to 1 and 4-6 to 2, and month 7 gives ceil(2.33) = 3.
            int quarter = (int)(Math.ceil(m/3f));
            int index = y*100 + m;
            List<ExamInfo> exams = examsByMonth.get(index);
            if (exams == null) {
                exams = new ArrayList<>();
            }
            exams.add(exam);
            // append stores a newly created list on the first exam of a month and re-stores the
            // same list for later exams of that month.
            this.examsByMonth.append(index, exams);

            boolean yearChanged = (y != previousYear);
            // A year change forces a new row and cell even when the numbers repeat, e.g. month 3
            // followed by month 3 of the next year.
            boolean quarterChanged = yearChanged || (quarter != previousQuarter);
            boolean monthChanged = yearChanged || (m != previousMonth);
            if (yearChanged) {
                View titleContainer = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_calendar_year, calendarContainer, false);
                TextView year = (TextView) titleContainer.findViewById(R.id.insurance_calendar_year);
                year.setText(y+"");
                calendarContainer.addView(titleContainer);
            }
            if (monthChanged) {
                if (quarterChanged) {
                    // Each quarter gets its own horizontal row holding up to three month cells,
                    // and the bottom margin separates the rows.
                    monthContainer = new LinearLayout(this);
                    monthContainer.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin10));
                    monthContainer.setLayoutParams(layoutParams);
                    calendarContainer.addView(monthContainer);
                }

                // This local View shadows the calendarContainer field, hence
                // this.calendarContainer as the inflate parent; with attachToRoot false, the
                // parent only supplies the layout params.
                View calendarContainer = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_calendar, this.calendarContainer, false);
                TextView month = (TextView) calendarContainer.findViewById(R.id.insurance_calendar_month);
                // The tag holds this month's examsByMonth key for the click listener.
                calendarContainer.setTag(index);
                calendarContainer.setOnClickListener(new MonthClickListener(this));
                month.setText(monthLabel(m));
                month.setBackgroundResource(iconIds[quarter-1]);
                // The first exam always opens a row, so monthContainer is set before any cell is
                // added.
                if (monthContainer != null) {
                    monthContainer.addView(calendarContainer);
                }
            }

            previousMonth = m;
            previousQuarter = quarter;
            previousYear = y;
        }
        setState(STATE_CALENDAR);
    }

    /**
     * Returns {year, month} with month 1-12, adding one to Calendar's zero-based month. On a
     * ParseException the trace is printed and both slots stay 0.
     */
    private int[] parseYearMonth(String date) {
        int[] ret = new int[2];
        // Locale.US keeps parsing independent of the device locale; parse(String) needs only the
        // leading yyyy-MM-dd part to match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date d = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            ret[0] = c.get(Calendar.YEAR);
            ret[1] = c.get(Calendar.MONTH)+1;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Builds a Chinese month name from the decimal digits: a two-digit month adds the ten
     * character, then the last digit picks cNum[digit-1]. So 3 gives 三月 and 12 gives 十二月, while 10
     * gives 十月 because digit 0 yields pos -1, which the range check skips.
     */
    private SpannableStringBuilder monthLabel(int m) {
        String[] cNum = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String mStr = String.valueOf(m);
        if (mStr.length() > 1) {
            ssb.append("十");
        }
        int pos = mStr.charAt(mStr.length()-1)-'1';
        if (pos >= 0 && pos < cNum.length) {
            ssb.append(cNum[pos]);
        }
        ssb.append("月");
        // Only the final character, the month suffix, is drawn at 85% size.
        RelativeSizeSpan rss = new RelativeSizeSpan(0.85f);
        ssb.setSpan(rss, ssb.length()-1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    final void showExamList(List<ExamInfo> exams) {
        // Scroll and old rows are cleared first, so a rebuilt list starts at the top with no
        // leftover rows.
        listScroll.setScrollY(0);
        listContainer.removeAllViews();
        for (ExamInfo exam : exams) {
            View parent = LayoutInflater.from(this).inflate(R.layout.biz_layout_insurance_date_item, listContainer, false);
            RelativeLayout dateLayout = (RelativeLayout) parent.findViewById(R.id.insurance_date_container);
            TextView dateView = (TextView) parent.findViewById(R.id.insurance_date_time);
            TextView amountView = (TextView) parent.findViewById(R.id.insurance_date_price);
            TextView returnView = (TextView) parent.findViewById(R.id.insurance_date_repayment);

            // Each row's date container carries the exam id as its tag for the click listener.
            dateLayout.setTag(exam.id);
            dateLayout.setOnClickListener(new ExamItemClickListener(this));
            // Dashes become dots, so yyyy-MM-dd is shown as yyyy.MM.dd.
            dateView.setText(exam.date.replaceAll("-", "."));
            amountView.setText("¥" + (exam.policy.price/100));

            SpannableStringBuilder ssb = new SpannableStringBuilder("(赔付");
            String s = exam.policy.compensation + "";
            ssb.append(s);
            // i and j bracket just the compensation digits: with 200 the text is (赔付200元) and the
            // span covers indices 3 to 6, so only the number turns green.
            int i = ssb.length()-s.length();
            int j = ssb.length();
            ssb.append("元)");
            int color = getResources().getColor(R.color.base_green);
            ssb.setSpan(new ForegroundColorSpan(color), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            returnView.setText(ssb);

            listContainer.addView(parent);
        }
        setState(STATE_LIST);
    }

    /**
     * The state is stored even for an unknown value, but only the three known constants change
     * visibility, and each shows exactly one container.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_CALENDAR:
                failureContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                break;
            case STATE_LIST:
                failureContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_FAILURE:
                failureContainer.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The indicator helpers accept a null indicatorWrapper, which is the case when onCreate
     * returned before finding it.
     */
    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    final void showLoadError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    /**
     * Serializes the category under EXTRA_CATEGORY so onCreate can rebuild it.
     */
    public static Intent newIntent(Context context, ExamCategory category) {
        Intent intent = new Intent(context, InsuredDateActivity.class);
        intent.putExtra(EXTRA_CATEGORY, Model.toJson(category));
        return intent;
    }
}
