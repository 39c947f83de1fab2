/*
 * Shows a workout summary screen backed by two SQLite databases, which are opened in onCreateView
 * and closed in onDetach. Records in table Sheet2 of the plan database are keyed by date text in
 * MM/dd/yyyy form. docDulieuToday turns one date's rows into Summary items for the list adapter
 * and shows their total time. StaticFor7days and xuly30Days roll up the last seven and thirty days
 * into fixed views. A calendar listener reloads the list when a day is tapped, and the share menu
 * item asks for storage permissions before handing the scroll view to ShareIMG.
 */
package com.Evtadex.jellycar.Summary;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.NonScrollListView;
import com.Evtadex.jellycar.MainActivity.ShareIMG;
import com.Evtadex.jellycar.MainWorkouts.Workout30Class;
import com.Evtadex.jellycar.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Fragment_Summary extends Fragment {
    private CompactCalendarView compactCalendarView;

    /**
     * The adapter holds this same list instance, and docDulieuToday clears and refills it in
     * place, so it must not be reassigned once the adapter is built.
     */
    private List<Summary> listSummary;
    private SummaryAdapter adapter;
    // tiêu đề
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("dd - MMM yyyy");

    private ImageView imgSelectDate;
    private TextView txtDuration;
    private NonScrollListView listView;
    /**
     * Round number shown in each entry's label; docDulieuToday resets it to 1 at the start of
     * every load.
     */
    private int roundNumber;
    /**
     * Holds the per-language plan table used for plan ids between 1001 and 9999.
     */
    private SQLiteDatabase database2;
    /**
     * Holds Sheet2, the log of workout rows read by every summary method here.
     */
    private SQLiteDatabase database;
    private String [] arrayID;
    /**
     * Result of the most recent permission check in checkP; the same field is reused for both
     * permissions.
     */
    private int permission;


    // hàm static cho 7 hàng cuối
    private void StaticFor7days(View view){
        // Fills seven fixed rows, today first, with each day's total logged time, so the layout
        // must contain day0 to day6 and time0 to time6.
        TextView day0 = (TextView) view.findViewById (R.id.day0);
        TextView day1 = (TextView) view.findViewById (R.id.day1);
        TextView day2 = (TextView) view.findViewById (R.id.day2);
        TextView day3 = (TextView) view.findViewById (R.id.day3);
        TextView day4 = (TextView) view.findViewById (R.id.day4);
        TextView day5 = (TextView) view.findViewById (R.id.day5);
        TextView day6 = (TextView) view.findViewById (R.id.day6);

        TextView time0 = (TextView) view.findViewById (R.id.time0);
        TextView time1 = (TextView) view.findViewById (R.id.time1);
        TextView time2 = (TextView) view.findViewById (R.id.time2);
        TextView time3 = (TextView) view.findViewById (R.id.time3);
        TextView time4 = (TextView) view.findViewById (R.id.time4);
        TextView time5 = (TextView) view.findViewById (R.id.time5);
        TextView time6 = (TextView) view.findViewById (R.id.time6);

        ArrayList <String> listdate = new ArrayList<>();
        ArrayList <String> listtime = new ArrayList<>();
        DateFormat storedDateFormat = new SimpleDateFormat ("MM/dd/yyyy");
        DateFormat shortDateFormat = new SimpleDateFormat ("MM/dd");
        // i runs from -6 to 0, so index 0 of both lists holds six days ago and index 6 holds
        // today; the setters below read the lists in reverse to put today on top.
        for(int i = - 6;i < 1;i++)
        {
            // A fresh Calendar on each pass keeps every offset relative to now rather than
            // accumulating.
            Calendar calendar = Calendar.getInstance();
            calendar.add( Calendar.DAY_OF_YEAR, i );
            // The MM/dd/yyyy text matches the stored date column; the shorter MM/dd text is only
            // for display.
            String storedDate = storedDateFormat.format ( calendar.getTime() );
            String timeString = shortDateFormat.format ( calendar.getTime() );
            listdate.add ( timeString );

            // kiểm tra đã tập hay chưa
            Cursor cursorSumFromTime = database.query("Sheet2",
                    new String[]{"duration"}, "date LIKE ?", new String[]{storedDate}, null, null,
                    null, null);
            int duration = 0;
            while ( cursorSumFromTime.moveToNext() )
            {
                // Durations are stored in milliseconds and summed as an int across all of the
                // day's rows.
                duration += cursorSumFromTime.getInt(0);
            }
            //convert mili giây sang phút và giây
            long millis = duration;
            // Splits the total into minutes and leftover seconds: 125000 ms gives 2 minutes and
            // 125 - 120 = 5 seconds, shown as 02:05; minutes are not capped at 59, so 3700000 ms
            // shows as 61:40.
            String hms = String.format("%02d:%02d",

                    TimeUnit.MILLISECONDS.toMinutes(millis),

                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

            );
            // A day with no rows, or only zero-length rows, shows a dash placeholder instead of
            // 00:00.
            if ( duration == 0 )
            {
                hms = "---";
            }
            listtime.add ( hms );
            cursorSumFromTime.close();
        }
        // The top two rows use fixed strings, and the rest show MM/dd text; for example, day2
        // reads index 4, which is two days ago.
        day0.setText ( R.string.today );
        day1.setText ( R.string.yesterday );
        day2.setText ( listdate.get(4) );
        day3.setText ( listdate.get(3) );
        day4.setText ( listdate.get(2) );
        day5.setText ( listdate.get(1) );
        day6.setText ( listdate.get(0) );
        time0.setText ( listtime.get(6) );
        time1.setText ( listtime.get(5) );
        time2.setText ( listtime.get(4) );
        time3.setText ( listtime.get(3) );
        time4.setText ( listtime.get(2) );
        time5.setText ( listtime.get(1) );
        time6.setText ( listtime.get(0) );
    }
    // check permission
    private void checkP() {
        // Checks write and then read storage access and requests each one that is missing, as two
        // separate requests sharing request code 1. The requests are asynchronous, so the caller
        // carries on before the user answers, and nothing here reacts to the outcome.
        permission = ContextCompat.checkSelfPermission(getActivity(),
                WRITE_EXTERNAL_STORAGE);
        if ( permission != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
        permission = ContextCompat.checkSelfPermission(getActivity(),
                READ_EXTERNAL_STORAGE);
        if ( permission != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            READ_EXTERNAL_STORAGE},
                    1
            );
        }
    }
    /**
     * Binds the duration label, list and calendar from the inflated view and sets up the calendar.
     * It must run before the adapter is attached to listView and before the calendar listener is
     * set, since both use these fields.
     */
    private void khoiTaoVaAnhXa(View view)
    {
        // giờ
        txtDuration = (TextView) view.findViewById(R.id.timeduration);
        // danh sách
        listView = (NonScrollListView)view.findViewById(R.id.listPlanofDay);

        //compactCalendarView
        compactCalendarView = (CompactCalendarView)view.findViewById(R.id.compactcalendar_view);

        // Weeks start on Monday, and the day header shows three-letter weekday names.
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        // header hiển thị ngày
        compactCalendarView.setShouldDrawDaysHeader(true);
        compactCalendarView.setUseThreeLetterAbbreviation(true);


    }
// xử lý 30 ngày
private void xuly30Days(View view){
    // Counts the days, over the 30 days ending today, that have at least one Sheet2 row, then
    // splits the two progress bars and labels between done and not done.
    ProgressBar progressBar_done = (ProgressBar) view.findViewById(R.id.progressbar_done);
    ProgressBar progressBar_day_off = (ProgressBar) view.findViewById(R.id.progressbar_day_off);

    TextView txtDD = (TextView) view.findViewById (R.id.txtDD);
    TextView txtDRRR = (TextView) view.findViewById (R.id.txtDRRR);
    DateFormat storedDateFormat = new SimpleDateFormat ("MM/dd/yyyy");
    int day_done = 0;
    //---------------------------------------------------------------------------------------------------------
    for(int i = - 29;i < 1;i++)
    {
        // Offsets -29 through 0 give exactly 30 days including today.
        Calendar calendar = Calendar.getInstance();

        calendar.add( Calendar.DAY_OF_YEAR, i );
        String storedDate = storedDateFormat.format ( calendar.getTime() );

        Cursor check = database.query (
                "Sheet2",
                null,
                "date LIKE ?",
                new String[]{storedDate}, null, null, null, null);
        // A day counts once, however many rows it has.
        if ( check.getCount () > 0 ) {
            day_done++;
        }
        check.close();
        //-----------

    }
    // For example, 12 active days set the done bar to 12 and the day-off bar to 18; the bars'
    // maximum comes from the layout.
    progressBar_done.setProgress (day_done);
    progressBar_day_off.setProgress ( 30 - day_done);
    txtDD.setText (day_done+"");
    txtDRRR.setText ((30 - day_done)+"");
}
    //hàm đọc liệu ngày hiện tại nếu có
    public void docDulieuToday(String TimeNow)
    {
        // Loads every Sheet2 row for the given MM/dd/yyyy text, ordered by plan id, into
        // listSummary and shows their summed time; LIKE with no wildcard characters matches the
        // date text itself, ignoring ASCII case.
        Cursor cursor = database.query("Sheet2",
                new String[]{"duration", "nameplan", "timestart","timeend", "percentage","feel", "idcheck","idplan","date"}, "date LIKE ?", new String[]{TimeNow}, null, null,
                "idplan ASC", null);

        // Clearing first means a date with no rows leaves an empty list and a total of 00:00.
        listSummary.clear();
        // load danh sách tập luyện ngày được chọn
        roundNumber = 1;
        String nameplan = null;
        // tính toán thời gian từ database
        int durationDay = 0;
        while ( cursor.moveToNext() )
        {
            // Column indexes follow the projection above: 0 duration, 2 start, 3 end, 4
            // percentage, 5 feel, 7 idplan, 8 date.
            int idPlan = cursor.getInt (7);
            //  tính thời gian
            int duration = cursor.getInt(0);
            durationDay += duration;
            //  tìm tên kế  hoạch
            // nhận dữ liệu giờ//
            String timeStart = cursor.getString(2);
            String timeEnd = cursor.getString(3);
            String percentage = cursor.getString (4);
            int feel = cursor.getInt (5);

            // The plan id range decides where the name comes from: below 1000 from Sheet1 of
            // myplan3, 1001 to 9999 from the plan table of database2, and anything else from
            // Workout30Class.
            if ( idPlan < 1000 )
            {


                SQLiteDatabase datenamedata = getActivity ().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                Cursor cursordata = datenamedata.query ("Sheet1", new String[]{"NamePlan"},
                        "IDPlan LIKE ?", new String[]{idPlan+""}, null, null, null);
                // A deleted plan has no row left; its session keeps the name it was saved with.
                nameplan = cursordata.moveToFirst() ? cursordata.getString(0) : cursor.getString(1);
                cursordata.close();
                datenamedata.close();
            }
            else if ( idPlan > 1000 && idPlan < 10000 )
            {
                // Names in this table are stored per language, so the lookup also filters on the
                // code returned by LanguageReturn.
                Cursor dataplan = database2.query (
                        "plan",
                        new String[]{"NamePlan"},
                        "IDPlan LIKE ? AND lang LIKE ?",
                        new String[]{idPlan+"",new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
                dataplan.moveToFirst();
                nameplan = dataplan.getString(0);
                dataplan.close();
            }
            else
            {
                // An id of exactly 1000 lands in this branch but is not above 9999, so its entry
                // gets an empty name.
                String namePlan30 = "";
                if ( idPlan > 9999 ){

                    namePlan30 = new Workout30Class(getActivity()).getNameByID(idPlan);
                }
                String date = cursor.getString(8);
                // tìm round tất cả các mảng
                if ( listSummary.size() > 0 && idPlan == listSummary.get(listSummary.size()-1).getIdplan())
                {
                    roundNumber++;
                }
                else
                {
                    roundNumber = 1;
                }
                // thêm vào danh sách summary
                listSummary.add(new Summary(namePlan30, timeStart, timeEnd, duration,
                        (getString(R.string.round) + " " + roundNumber + ": " + percentage) + "%", feel, idPlan,date));

                // Skips the shared add below, since this branch has already added its entry using
                // namePlan30.
                continue;
            }
            // đọc date
            String date = cursor.getString(8);


            // nameplan comes from whichever lookup branch ran for this row; the label is the round
            // string, the round number and the percentage with a percent sign.
            listSummary.add(new Summary(nameplan,timeStart, timeEnd, duration,
                    (getString(R.string.round)+ " " + roundNumber + ": " + percentage) + "%", feel, idPlan,date));
        }
        cursor.close();

        // dri liệu đã set lên list view -> update GUI
        adapter.notifyDataSetChanged();

        // nhận dữ liệu
        // cập nhật hiển thị giờ ra .app
        long millis = durationDay;
        // Uses the same minutes:seconds formatting as the weekly rows, but an empty day shows
        // 00:00 rather than a dash.
        String hms = String.format("%02d:%02d",
                // chuyển từ mili giây thành phút

                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

        );
        txtDuration.setText(hms);
    }

//------------------------------------------------------------------------------------------------

    public Fragment_Summary() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_summary, container, false);

        // Both databases are opened before any read below; onDetach closes them, so they are
        // opened again each time the view is created.
        database2 = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        database = getActivity ().openOrCreateDatabase ( "myplan5.sqlite", Context.MODE_PRIVATE, null );

        arrayID = getResources().getStringArray(R.array.exercise_category);

        khoiTaoVaAnhXa(view);

         // The list and adapter must exist before docDulieuToday runs, since it clears the list
         // and notifies the adapter.
         listSummary = new ArrayList<>();
         adapter = new SummaryAdapter(listSummary, getActivity());
        listView.setAdapter(adapter);






        // Tapping a day retitles the activity and reloads the list using the same MM/dd/yyyy text
        // the records are stored under.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // hiển thị lịch ngay gì đã chọn
                getActivity ().setTitle(dateFormatForMonth.format(dateClicked));

                String time = new SimpleDateFormat("MM/dd/yyyy").format
                        (dateClicked);
                docDulieuToday(time);
            }

            // Scrolling months only retitles the activity with the new month's first day; the list
            // keeps showing the last chosen day.
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // hiển thị điều
                getActivity ().setTitle(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });
        // hiển thị tháng hiện tại và đọc dữ liệu
        Calendar calendar = Calendar.getInstance();
        // Starting on today gives the title and list the same state a tap on today would produce.
        String time = new SimpleDateFormat("MM/dd/yyyy").format
                (calendar.getTime());
        getActivity ().setTitle(dateFormatForMonth.format(calendar.getTime()));
        docDulieuToday(time);


        // The weekly and monthly blocks are computed once here and are not refreshed by calendar
        // taps.
        StaticFor7days(view);
        xuly30Days(view);


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each database is closed only if it was opened and is still open, so detaching without a
        // created view does nothing.
        if ( database2 != null && database2.isOpen() )
        {
            database2.close ();
        }
        if ( database != null && database.isOpen() )
        {
            database.close ();
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Adds the share item; the menu appears only because SumActivity enables the options menu
        // on this fragment.
        inflater.inflate(R.menu.share_img, menu);

        super.onCreateOptionsMenu(menu, inflater );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        switch ( item.getItemId()) {

            case R.id.menu_item_share:
                checkP ();
                ScrollView scrollView = (ScrollView)getView().findViewById(R.id.scrollView);
                // The ScrollView with id scrollView is passed to ShareIMG together with the
                // activity.
                new ShareIMG().shareIMG(getActivity(),scrollView);
                return true;

        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
