/*
 * Lets the user pick a date on three wheels, choose one of the preset formats, a colour and a text
 * style, and returns the styled date as a PNG image. initScreen runs setupToolbarAndTabs, which
 * wires the two tabs, fills the format list before setupWheels, and then hooks up the colour and
 * style pickers. Each wheel or format change ends in updateDateText, which reads the three wheels
 * and the selected DateFormatItem and rewrites text_date. Month and year changes first pass the
 * new month length to applyDayCount so the day wheel matches. The done action draws text_date to a
 * bitmap, saves it and returns the file path.
 */
package scanner.pdf.doc.ui.main.scans.details.more.date;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.MonthDisplayHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import m.android.ext.ViewUtils;

import n.photo.util.PhotoUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.common.DefaultValues;
import scanner.pdf.doc.model.DateFormatItem;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.custom.SelectColorView;
import scanner.pdf.doc.ui.custom.WheelView;
import scanner.pdf.doc.ui.custom.textstyle.OnTextStyleSelectedListener;
import scanner.pdf.doc.ui.custom.textstyle.TextStyleView;

public final class DateActivity extends BaseActivity implements BaseDialogView {
    /**
     * Lazily created by findViewCached; maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Shared by the format list and updateDateText, which reads the selected item from its data,
     * so the list is filled once and afterwards only the item flags change.
     */
    private DateFormatAdapter dateFormatAdapter = new DateFormatAdapter();


    /**
     * Brings the day wheel in line with a month of count days. Example: with day 31 selected and
     * February of a common year chosen, count is 28; the wheel lists 31 days, so its items are
     * rebuilt with 28 entries, and since 31 > 28 it is scrolled to 28, leaving the last day
     * selected.
     */
    private final void applyDayCount(int count) {
        // getSelectedItemIndex leaves the padding out, so adding one turns it into the day number
        // that is compared with count.
        int dayIndex = ((WheelView) findViewCached(R.id.wheel_day)).getSelectedItemIndex() + 1;
        // The data size includes the padding, so two is taken off to get the number of days the
        // wheel lists now.
        int size = ((WheelView) findViewCached(R.id.wheel_day)).getData().size() - 2;
        // Items are replaced only when the month length changes, so moving between two 31-day
        // months keeps the wheel's data as it is.
        if (size > count || size < count) {
            ((WheelView) findViewCached(R.id.wheel_day)).setItems(buildDayNumbers(count));
        }

        // Both are indexes into the padded data, where day n sits at n, as selectedIndex counts.
        // Only a clamped day scrolls, and the wheel's scroll range stops it at the last day.
        if (dayIndex > count) {
            ((WheelView) findViewCached(R.id.wheel_day)).scrollToIndex(count, false);
        } else {
            ((WheelView) findViewCached(R.id.wheel_day)).scrollToIndex(dayIndex, false);
        }
    }

    /**
     * Wraps each preset pattern from DefaultValues in a DateFormatItem, keeping the preset order.
     * CollectionsKt.first throws NoSuchElementException on an empty list, so there must be at
     * least one preset.
     */
    private final List<DateFormatItem> buildFormatItems() {
        List<DateFormatItem> list = new ArrayList<>();
        Iterator<String> iterator = DefaultValues.instance.getDateFormats().iterator();
        while (iterator.hasNext()) {
            String format = iterator.next();
            DateFormatItem formatItem = new DateFormatItem();
            formatItem.setPattern(format);
            list.add(formatItem);
        }
        // the first format starts out selected
        CollectionsKt.first(list).setSelected(true);
        return list;
    }

    /**
     * Returns zero-padded day labels from 1 to count, e.g. 28 gives 01 through 28; a count below 1
     * returns an empty list because the loop is never entered.
     */
    private final List<String> buildDayNumbers(int count) {
        List<String> list = new ArrayList<>();
        if (1 <= count) {
            int day = 1;
            while (true) {
                list.add(String.format("%02d", day));
                if (day == count) {
                    break;
                }
                day++;
            }
        }

        return list;
    }

    private final List<String> buildMonthNames() {
        // For the Gregorian calendar getMonths() returns 13 default-locale names, the last one
        // empty; the blank one is left out, so the wheel holds the twelve months.
        String[] strings = (new DateFormatSymbols()).getMonths();
        List<String> months = new ArrayList<>();
        for (String month : strings) {
            if (!StringsKt.isBlank(month)) {
                months.add(month);
            }
        }
        return months;
    }

    /**
     * Gives 201 labels, 1900 through 2100 inclusive. setupWheels uses this list both to find the
     * current year and, in the month and year listeners, to map wheel positions back to a year.
     */
    private final List<String> buildYearNumbers() {
        List<String> list = new ArrayList<>();
        for (int i = 1900; i <= 2100; i++) {
            list.add(String.valueOf(i));
        }

        return list;
    }

    /**
     * Wires the screen in a fixed order: the toolbar, whose navigation click finishes the
     * activity, then the two tabs, the format list, the wheels, and last the colour and text style
     * pickers that act on text_date.
     */
    private final void setupToolbarAndTabs() {
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar_view);
        BaseDialogView.DefaultArgs.setupToolbarWithDefaults(this, toolbar
                , new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DateActivity.this.finish();
            }
        }
                , true, R.string.date, null, 16, null);
        // The date tab shows the wheels and hides the format list; the active tab loses its
        // background while the other tab gets the rounded right-hand one, so the two tabs mirror
        // each other.
        ViewUtils.onClick((TextView) findViewCached(R.id.text_select_date)
                , new Function1() {
            public final void showDateList(TextView it) {
                TextView selectDate = (TextView) findViewCached(R.id.text_select_date);
                selectDate.setBackground(null);
                ((TextView) findViewCached(R.id.text_select_format)).setBackgroundResource(R.drawable.bg_selected_date_right);
                RecyclerView formatList = (RecyclerView) findViewCached(R.id.recycle_date_format);
                ViewUtils.hide(formatList);
                LinearLayout dateList = (LinearLayout) findViewCached(R.id.container_date_list);
                ViewUtils.show(dateList);
            }

            @Override
            public Object invoke(Object view) {
                showDateList((TextView) view);
                return Unit.INSTANCE;
            }
        });
        // Mirror of the date tab: shows the format list, hides the wheels and gives the date tab
        // the left-hand background.
        ViewUtils.onClick((TextView) findViewCached(R.id.text_select_format)
                , new Function1() {
            public final void showFormatList(TextView it) {
                ((TextView) findViewCached(R.id.text_select_date)).setBackgroundResource(R.drawable.bg_selected_date_left);
                TextView selectFormat = (TextView) findViewCached(R.id.text_select_format);
                selectFormat.setBackground(null);
                LinearLayout dateList = (LinearLayout) findViewCached(R.id.container_date_list);
                ViewUtils.hide(dateList);
                RecyclerView formatList = (RecyclerView) findViewCached(R.id.recycle_date_format);
                ViewUtils.show(formatList);
            }

            @Override
            public Object invoke(Object view) {
                showFormatList((TextView) view);
                return Unit.INSTANCE;
            }
        });
        // The format list must be filled before setupWheels, whose closing updateDateText needs a
        // selected format and otherwise throws.
        this.setupFormatList();
        this.setupWheels();
        ((SelectColorView) findViewCached(R.id.select_color_view)).setOnColorSelectedListener(new SelectColorView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                ((AppCompatTextView) findViewCached(R.id.text_date)).setTextColor(color);
            }
        });
        // Starts text_date in the first preset colour; like the format list, this throws
        // NoSuchElementException if DefaultValues has no colours.
        AppCompatTextView textDate = (AppCompatTextView) findViewCached(R.id.text_date);
        Integer color = CollectionsKt.first(DefaultValues.instance.getColors());
        textDate.setTextColor(color);
        TextStyleView textStyleView = (TextStyleView) findViewCached(R.id.text_style_view);

        // The style view must be bound to text_date before rebuildSpannableText is called here,
        // and updateDateText calls it again after each new date.
        textStyleView.setTextView((AppCompatTextView) findViewCached(R.id.text_date));
        textStyleView.rebuildSpannableText();
        // Styled text from the style view replaces whatever text_date shows, so style changes act
        // on the date string that updateDateText last wrote.
        textStyleView.setOnTextStyleSelected(new OnTextStyleSelectedListener() {
            @Override
            public void onSpannableChanged(SpannableString changedText) {
                TextView dateText = (AppCompatTextView) findViewCached(R.id.text_date);
                dateText.setText(changedText);
            }
        });
    }

    /**
     * Sets offset 1 on all three wheels before giving them items, then fills them with the current
     * month's days, the month names and the years, scrolls each to today, attaches the change
     * listeners and writes the first date text.
     */
    private final void setupWheels() {
        Calendar calendar = Calendar.getInstance();
        int monthId = R.id.wheel_month;
        int yearId = R.id.wheel_year;
        int dayId = R.id.wheel_day;
        ((WheelView) findViewCached(monthId)).setOffset(1);
        ((WheelView) findViewCached(yearId)).setOffset(1);
        ((WheelView) findViewCached(dayId)).setOffset(1);
        // MonthDisplayHelper takes Calendar's 0-based month, so the day wheel starts with the
        // length of the current month, e.g. 29 entries in February of a leap year.
        List<String> days = buildDayNumbers(new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                .getNumberOfDaysInMonth());
        List<String> months = buildMonthNames();
        List<String> years = buildYearNumbers();

        ((WheelView) findViewCached(dayId)).setItems(days);
        ((WheelView) findViewCached(monthId)).setItems(months);
        ((WheelView) findViewCached(yearId)).setItems(years);
        WheelView dayWheel = (WheelView) findViewCached(dayId);

        // DAY_OF_MONTH is 1-based, so the 15th is passed as 14, the same 0-based count that
        // Calendar.MONTH already gives for the month wheel below.
        dayWheel.scrollToIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1, true);
        ((WheelView) findViewCached(monthId)).scrollToIndex(calendar.get(Calendar.MONTH), true);
        // the wheel data holds a blank padding entry before the years
        int index = 0;
        // The counter runs over the wheel data with its padding entry, so index - 1 is the index
        // among the years: 2024 sits at data index 125 and is scrolled to 124.
        for (Iterator<String> iterator = ((WheelView) findViewCached(yearId)).getData().iterator(); iterator.hasNext(); ++index) {
            String year = iterator.next();
            // isBlank is checked first because the padding entries are blank and parseInt would
            // throw NumberFormatException on them. If the current year lies outside 1900 to 2100,
            // no entry matches and the year wheel is not scrolled.
            if (!StringsKt.isBlank(year) && Integer.parseInt(year) == calendar.get(Calendar.YEAR)) {
                WheelView yearWheel = (WheelView) findViewCached(R.id.wheel_year);
                yearWheel.scrollToIndex(index - 1, true);
            }
        }

        WheelView wheelView = (WheelView) findViewCached(R.id.wheel_day);
        // A day change cannot change the month length, so only the text is refreshed.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String text) {
                updateDateText();
            }
        });
        wheelView = (WheelView) findViewCached(R.id.wheel_month);

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String text) {
                // position counts the padding entry, so position - 1 is the 0-based month
                // MonthDisplayHelper expects, e.g. February at position 2 gives 1; the year
                // wheel's getSelectedItemIndex already leaves the padding out and indexes years as is.
                MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(Integer.parseInt(years.get(((WheelView) findViewCached(R.id.wheel_year))
                        .getSelectedItemIndex())), position - 1);
                // applyDayCount runs first so the day wheel is clamped to the new month before the
                // date text is rebuilt.
                applyDayCount(monthDisplayHelper.getNumberOfDaysInMonth());
                updateDateText();
            }
        });
        wheelView = (WheelView) findViewCached(R.id.wheel_year);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String text) {
                // Here position includes the padding entry, so position - 1 indexes years, e.g.
                // position 125 gives years.get(124), which is 2024; the month wheel's
                // getSelectedItemIndex is already the 0-based month.
                MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(Integer.parseInt(years.get(position - 1)), ((WheelView) findViewCached(R.id.wheel_month))
                        .getSelectedItemIndex());
                // With February selected, moving between 2023 and 2024 changes the count between
                // 28 and 29.
                applyDayCount(monthDisplayHelper.getNumberOfDaysInMonth());
                updateDateText();
            }
        });
        this.updateDateText();
    }

    /**
     * Fills the format list and handles clicks. A click selects every item whose pattern equals
     * the clicked one (a single item when patterns differ) and hides the dividers around it.
     */
    private final void setupFormatList() {
        RecyclerView recyclerDateFormat = (RecyclerView) findViewCached(R.id.recycle_date_format);
        recyclerDateFormat.setAdapter(dateFormatAdapter);
        recyclerDateFormat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerDateFormat.setNestedScrollingEnabled(false);
        dateFormatAdapter.setList(buildFormatItems());
        dateFormatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are compared by pattern, not by identity, so duplicate patterns would all
                // be marked selected; updateDateText then uses the first of them.
                DateFormatItem clicked = getDateFormatAdapter().getItem(position);
                Iterator<DateFormatItem> iterator = getDateFormatAdapter().getData().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    DateFormatItem option = iterator.next();
                    if (Objects.equals(option.getPattern(), clicked.getPattern())) {
                        option.setSelected(true);
                        option.setDividerHidden(true);
                        // also hide the divider of the item above the selected one
                        if (i != 0) {
                            // Skipped when the selected row is first, which has nothing above it.
                            getDateFormatAdapter().getData().get(i - 1).setDividerHidden(true);
                        }
                    } else {
                        // The item just above the selected one passes through this branch first
                        // and has its divider shown, then gets it hidden again when the loop
                        // reaches the selected item, so the order of these updates matters.
                        option.setSelected(false);
                        option.setDividerHidden(false);
                    }
                    i++;
                }
                // The whole list is redrawn because selection and divider flags may have changed
                // on several rows, and the date text is rebuilt so the new pattern shows at once.
                getDateFormatAdapter().notifyDataSetChanged();
                updateDateText();
            }
        });
    }

    /**
     * Builds a Calendar from the three wheels and formats it with the selected pattern. The day
     * wheel's getSelectedIndex counts the padding entry, so day n reads as n, while the month
     * index loses one to become Calendar's 0-based month, e.g. March at index 3 gives 2.
     */
    private final void updateDateText() {
        WheelView dayWheel = (WheelView) findViewCached(R.id.wheel_day);
        int day = dayWheel.getSelectedIndex();
        WheelView monthWheel = (WheelView) findViewCached(R.id.wheel_month);
        int month = monthWheel.getSelectedIndex() - 1;
        WheelView yearWheel = (WheelView) findViewCached(R.id.wheel_year);
        // The year is parsed from the selected label rather than from its index, so the padding
        // does not affect it.
        int year = Integer.parseInt(yearWheel.getSelectedItem());

        // Starting from getInstance keeps the current time of day, which shows only if the chosen
        // pattern has time fields.
        Calendar date = Calendar.getInstance();
        // Calendar defers recomputing until getTime, so setting the day before the month and year
        // still yields that day in the chosen month, e.g. 29 with February 2024.
        date.set(Calendar.DAY_OF_MONTH, day);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);

        // date format
        DateFormatItem selectedFormat = null;
        // Takes the first selected item; when patterns are distinct, at most one item is selected.
        for (Iterator<DateFormatItem> iterator = dateFormatAdapter.getData().iterator(); iterator.hasNext(); ) {
            DateFormatItem option = iterator.next();
            if (option.isSelected()) {
                selectedFormat = option;
                break;
            }
        }

        AppCompatTextView dateText = (AppCompatTextView) findViewCached(R.id.text_date);
        String format = null;
        if (selectedFormat != null) {
            format = selectedFormat.getPattern();
        }
        // Formats with the default locale, so month and day names follow the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateText.setText(dateFormat.format(date.getTime()));
        TextStyleView textStyleView = (TextStyleView) findViewCached(R.id.text_style_view);

        textStyleView.rebuildSpannableText();
    }

    @Override
    protected void initScreen(Bundle savedInstanceState) {
        this.setupToolbarAndTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date;
    }

    /**
     * Finds a view by id once and caches it. A null result is stored too, but a cached null cannot
     * be told apart from a miss, so an id with no view is looked up again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View cached = this.viewCache.get(id);
        if (cached == null) {
            View found = this.findViewById(id);
            this.viewCache.put(id, found);
            return found;
        }
        return cached;
    }

    public final DateFormatAdapter getDateFormatAdapter() {
        return dateFormatAdapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the done action whose id onOptionsItemSelected checks.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        // Any item other than done goes to the base class, and its result is returned.
        if (item.getItemId() != R.id.action_done) {
            success = super.onOptionsItemSelected(item);
        } else {
            TextView textDate = (AppCompatTextView) findViewCached(R.id.text_date);
            // Renders text_date as it is shown, colour and style included, into an ARGB_8888
            // bitmap, which keeps transparency, and saves it as PNG.
            File file = PhotoUtils.saveBitmapWithDefaults(this, ViewKt.drawToBitmap(textDate, Bitmap.Config.ARGB_8888)
                    , null, Bitmap.CompressFormat.PNG, 0, 10, null);
            Intent intent = new Intent();
            // The caller reads the saved image path from bundle_photo_path; if saving returns
            // null, the extra is null while the result is still RESULT_OK.
            intent.putExtra("bundle_photo_path", file != null ? file.getPath() : null);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

        // Stays true for done, marking the click as handled.
        return success;
    }

}
