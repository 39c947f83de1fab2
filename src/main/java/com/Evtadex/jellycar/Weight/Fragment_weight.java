/*
 * Records a weight and height for any calendar day, stores each entry as one row per date in the
 * Sheet3 table of a local SQLite database, and shows the saved BMI and a line chart of weights.
 * onCreateView opens the database and preferences, wires the views, then draws the chart and
 * today's values; onDetach closes the database again. Tapping a calendar day moves dayToSet and
 * refreshes the BMI and weight texts. The update and plus buttons open an input dialog whose OK
 * button calls ghiDulieuvaoDatabase, which converts the spinner picks to kilograms and meters
 * through the inner HienThiBMI, inserts or updates the row and redraws. The last chosen units and
 * values are kept in the YourPlan preferences so the dialog reopens on them.
 */
package com.Evtadex.jellycar.Weight;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Evtadex.jellycar.MainActivity.ShareIMG;
import com.Evtadex.jellycar.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Fragment_weight extends Fragment {

    /**
     * Selected day as an MM/dd/yyyy string, the same format used as the date key in Sheet3; starts
     * as today and changes on every calendar tap.
     */
    private String dayToSet;
    /**
     * Assigned only inside showWeightInputDialog from the dialog layout, so savePositionSelected
     * and the HienThiBMI methods that read them must run after the dialog has been shown at least
     * once.
     */
    private Spinner weightUnitSpinner, weightSpinner, heightSpinner, heightUnitSpinner, spinner;

    // tạo adapter để chứa các item trong spinner
    private ArrayAdapter<String> weightLibsAdapter;
    /**
     * Value lists built by initializeSpinnerAdapters; the dialog swaps between the lb and kg
     * lists, and between the feet and meter lists, as the unit spinners change.
     */
    private ArrayAdapter<String> weightKgsAdapter;
    private ArrayAdapter<String> heightFeetsAdapter;
    private ArrayAdapter<String> heightMetersAdapter;

    private TextView bmiDescriptionText,
            currentWeight, currenHeight, numberBMI,
            txtMonYearDisplay, txtPlus;

    /**
     * Opened in onCreateView and closed in onDetach; every query and write in this fragment goes
     * through this handle.
     */
    private SQLiteDatabase database;
    /**
     * Holds wUnit and hUnit (0 for lb or feet and inches, 1 for kg or meters) and the last picked
     * value string for each unit.
     */
    private SharedPreferences sharePre;
    /**
     * Turns a Date into the key stored in the date column; it is created before the first query
     * runs.
     */
    private SimpleDateFormat dateFormat;
    // Calendar view
    private CompactCalendarView compactCalendarView;

    /**
     * Result of the most recent storage permission check in checkP.
     */
    private int permission;

    // khai báo đối tượng BMI
    private HienThiBMI hienthiBMI = new HienThiBMI();


    //Khởi tạo các dữ liệu
    private void khoiTaoVaAnhXa(View view) {
        // anhxa
        numberBMI = (TextView) view.findViewById(R.id.numberBMI);
        currentWeight = (TextView) view.findViewById(R.id.currentWeight);
        currenHeight = (TextView) view.findViewById(R.id.currentHeight);
        bmiDescriptionText = (TextView) view.findViewById(R.id.bmiDescriptionText);
        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        //Set onClick events for dialog update input when tapping TextView Update.
        TextView updateButton = (TextView) view.findViewById(R.id.txtUpdate);
        // The update button always targets today's date, formatted with the same pattern as the
        // stored keys, whatever day is selected on the calendar.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current date to set
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Calendar tempCalendar = Calendar.getInstance(getResources().getConfiguration().locale);
                String currentDate = dateFormat.format(tempCalendar.getTime());
                showWeightInputDialog(currentDate);
            }
        });
        //Event click listener for button plus
        txtPlus = (TextView) view.findViewById(R.id.plus);
        // The plus button targets the day last tapped on the calendar, or today if none was tapped
        // yet.
        txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeightInputDialog(dayToSet);
            }
        });
        // Hiện tháng và năm hiện tại.
        txtMonYearDisplay = (TextView) view.findViewById(R.id.txtMonYearDisplay);
        // The header starts on the current month as a short month name and year, and onMonthScroll
        // keeps it in step afterwards.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        txtMonYearDisplay.setText(sdf.format(Calendar.getInstance().getTime()));

        // Set up calendar format.
        // Weeks start on Monday, and day names are shown as three-letter abbreviations.
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // The clicked date becomes the key for the next plus-button entry, and both text
                // areas are reloaded for it.
                dayToSet = dateFormat.format(dateClicked);
                setTextandDestforBMI(dayToSet); // hiển thị BMI của ngày được chọn
                setCurrentWeight(dayToSet); // hiện thị trọng lượng hiện tai
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                txtMonYearDisplay.setText(new SimpleDateFormat("MMM yyyy").format(firstDayOfNewMonth));
            }
        });
    }

    /**
     * Writes the current unit choices and the spinner strings to the preferences, under weightLb
     * or weightKg and under heightIn or heightCm depending on the unit. The load*ValueRange
     * methods later find these same strings again with getPosition. commit writes synchronously,
     * before the row is saved.
     */
    private void savePositionSelected(){
        // Liên kết với sharedPreferent để lưu và lấy các giá trị
        SharedPreferences.Editor editor_SharedPreferenices = sharePre.edit();
        int spinnerElementPosition = weightUnitSpinner.getSelectedItemPosition();
        if (spinnerElementPosition == 0) { // xét xem đang chọn mục đơn vị nào của trọng lượng?
            editor_SharedPreferenices.putInt("wUnit", 0);
            editor_SharedPreferenices.putString("weightLb", hienthiBMI.getStringSelectedWeight());
        } else {
            editor_SharedPreferenices.putInt("wUnit", 1);
            editor_SharedPreferenices.putString("weightKg", hienthiBMI.getStringSelectedWeight());
        }
        spinnerElementPosition = heightUnitSpinner.getSelectedItemPosition();
        if (spinnerElementPosition == 0) { // xét xem đang chọn mục đơn vị nào của chiều cao?
            editor_SharedPreferenices.putString("heightIn", hienthiBMI.getStringSelectedHeight());
            editor_SharedPreferenices.putInt("hUnit", 0);
        } else {
            editor_SharedPreferenices.putInt("hUnit", 1);
            editor_SharedPreferenices.putString("heightCm", hienthiBMI.getStringSelectedHeight());
        }
        editor_SharedPreferenices.commit();
    }

    //Lưu dữ liệu vào cơ sở dữ liệu sqlite
    public void ghiDulieuvaoDatabase(String databaseDay) {
        // Converts the dialog picks to kilograms and meters, derives the BMI and its text, then
        // inserts or updates the single row for databaseDay. Example: 170 lb and 5'07" give 77.11
        // kg and 1.7018 m, a BMI of about 26.63, which interpretBMI maps to R.string.bmi_2.
        final float BMI, weightInKg;
        float heightInMeters;

        weightInKg = hienthiBMI.getSelectedWeight();
        heightInMeters = hienthiBMI.getSelectedHeight();

        // Lưu vị trí được chọn.
        savePositionSelected();
        // tính chỉ số BMI.
        BMI = hienthiBMI.calculateBMI(weightInKg, heightInMeters);
        // giả thích kết quả.
        int desString = hienthiBMI.interpretBMI(BMI);
        // chèn dữ liệu vào cơ sở dữ liệu.
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", databaseDay);
        // Weight is always stored in kilograms; the kglb column only records which unit was
        // picked, and setCurrentWeight uses it to convert back.
        contentValues.put("weight", "" + weightInKg);
        // Height is stored as the raw spinner text, such as 5'07" or 1.65, so how it must be read
        // depends on the cmin column.
        contentValues.put("height", hienthiBMI.getStringSelectedHeight());
        contentValues.put("bmi", "" + BMI);
        contentValues.put("bmidescription", getResources().getString(desString));
        contentValues.put("kglb", ((weightUnitSpinner.getSelectedItemPosition() == 0) ? "lb" : "kg"));
        contentValues.put("cmin", ((heightUnitSpinner.getSelectedItemPosition() == 0) ? "in" : "cm"));

        // The date strings contain no % or _, so LIKE matches the exact key here; one row per day
        // is kept by updating when a row already exists.
        Cursor result = database.query("Sheet3", new String[]{"date"}, "date LIKE ?", new String[]{databaseDay}, null, null, null);

        if (result.getCount() < 1) {
            database.insert("Sheet3", null, contentValues);
        } else {
            database.update("Sheet3", contentValues, "date LIKE ?", new String[]{databaseDay});
        }

        result.close();
        // Reloads both text areas from the row just written.
        setTextandDestforBMI(databaseDay);
        setCurrentWeight(databaseDay);
    }

    //*** Phần Share ảnh ***/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu share trong thanh header.
        inflater.inflate(R.menu.share_img, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // khoi tao layout cho fragment nay
        View viewFrame = inflater.inflate(R.layout.fragment_weight, container, false);
        // The database and the preferences are opened before any view code runs, because the
        // listeners set up in khoiTaoVaAnhXa and the calls below read them.
        String path = "myplan5.sqlite"; //mở db gốc
        // dateFormat must exist before dayToSet is formatted a few lines below.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        database = getActivity().openOrCreateDatabase(path, Context.MODE_PRIVATE, null); // Get database
        sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        dayToSet = dateFormat.format(Calendar.getInstance().getTime());
        khoiTaoVaAnhXa(viewFrame);

        // Đặt tiêu đề cho fragment nay.
        getActivity().setTitle(getString(R.string.weight));


        // The radio buttons are set from the saved weight unit, and the chart is drawn in that
        // same unit, before the texts for today are filled in.
        onRadioButtonClicked(viewFrame);
        showGraphWeigh30Days(viewFrame, sharePre.getInt("wUnit", 0));
        setCurrentWeight(dayToSet);
        setTextandDestforBMI(dayToSet);

        return viewFrame;
    }

    //OnDetach
    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the handle opened in onCreateView; a new one is opened when the view is created
        // again.
        database.close();

        // Đặt lại tiêu đề nếu fragment bị tách/đóng.
        getActivity().setTitle(R.string.app_name);
    }



    /**
     * Requests write and then read external storage permission separately, each with request code
     * 1, and only when it is not yet granted. requestPermissions returns at once; the user's
     * answer arrives later through the activity's callback.
     */
    private void checkP(){
        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }

        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1
            );
        }
    }

    //Sau khi bấm chọn share nó sẽ thực hiện tiếp chỗ này
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case (R.id.menu_item_share):
                checkP();
                // The fragment's whole scrollView is handed to ShareIMG together with the
                // activity.
                new ShareIMG().shareIMG(getActivity(), (ScrollView) (getView().findViewById(R.id.scrollView)));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // Xử lý khi người dùng bấm radiobutton kg hoặc lb.
    public void onRadioButtonClicked(View rootView) {
        // wUnit holds 1 for kilograms and 0 for pounds; any other value is treated as pounds.
        int kgsOrLibs = sharePre.getInt("wUnit", 0); // lb = 0 , kg = 1.
        RadioGroup unitRadioGroup = (RadioGroup) rootView.findViewById(R.id.feel_level);
        RadioButton radioButtonKg = (RadioButton) rootView.findViewById(R.id.feel_kg);
        RadioButton radioButtonLb = (RadioButton) rootView.findViewById(R.id.feel_lb);

        //Nếu người dùng muốn sử dụng Kg cân nặng sẽ được thể hiện bằng kg cho biểu đồ và ngược lại lb
        if (kgsOrLibs == 1) {
            radioButtonKg.setChecked(true);
            radioButtonLb.setChecked(false);
        } else {
            radioButtonKg.setChecked(false);
            radioButtonLb.setChecked(true);
        }
        // The listener is attached after setChecked, so restoring the saved state does not redraw
        // the chart; a user switch redraws in the chosen unit without changing the saved wUnit.
        unitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.feel_kg:
                        showGraphWeigh30Days(rootView, 1);
                        break;
                    case R.id.feel_lb:
                        showGraphWeigh30Days(rootView, 0);
                        break;
                    default:
                }
            }
        });
    }

    // Hiển thị cân nặng và chiều cao đã lưu của ngày được chọn.
    public void setCurrentWeight(String date) {
        // Check database with current date get last exists record.
        // Kiểm tra cơ sở dữ liệu với ngày hiện tại để hiện thị bản ghi cuối cùng. (ngày hiện tại -> x)
        Cursor readResult = database.query("Sheet3", new String[]{"weight", "kglb", "height", "cmin"}, "date LIKE ?", new String[]{date}, null, null, null);
        // Nếu ko tìm thấy dữ liệu nó sẽ hiện -- trên giao diện
        if (readResult.getCount() < 1) {
            currentWeight.setText("--");
            currenHeight.setText("--");
        } else {
            // If several rows share the date, the last row returned wins.
            readResult.moveToLast();
            String weight = readResult.getString(0);
            String kglb = readResult.getString(1);
            String height = readResult.getString(2);
            String cmin = readResult.getString(3);
            // The stored weight is in kg, and rows saved in pounds are multiplied back: 77.11 kg ×
            // 2.2046225 ≈ 170.0, shown rounded as 170 lb.
            float displayWeight = Float.parseFloat(weight);
            if(kglb.equals("lb")) displayWeight *= 2.2046225F;

            // Feet heights are read by position, with character 0 as feet and characters 2–3 as
            // inches, so 5'07" becomes 5ft 07in; meter heights get an m suffix.
            if(cmin.equals("in"))
                // Hiện Feet in height TextView.
                currenHeight.setText(height.substring(0,1)+"ft "+height.substring(2,4)+"in");
            else
                currenHeight.setText(height+" m");

            currentWeight.setText(Math.round(displayWeight) + " " + kglb);
        }
        readResult.close();
    }

    // Hiển thị chỉ số BMI và mô tả của ngày được chọn.
    public void setTextandDestforBMI(String date) {
        int textColor;
        // Shows the stored BMI and its stored description; the description is the text resolved
        // when the row was saved and is not looked up again.
        Cursor readResult = database.query("Sheet3", new String[]{"bmi", "weight", "height", "bmidescription"}, "date LIKE ?", new String[]{date}, null, null, null);
        if (readResult.getCount() < 1) {
            numberBMI.setText(R.string.no_data_found);
            bmiDescriptionText.setText("");
        } else {
            readResult.moveToLast();
            float BMI = readResult.getFloat(0);
            String bmiDescription = readResult.getString(3);
            numberBMI.setText("" + BMI);
            bmiDescriptionText.setText(bmiDescription);
            // colorBMI returns a colour resource id, which ContextCompat turns into the colour
            // value used for both texts.
            textColor = (hienthiBMI.colorBMI(BMI));
            numberBMI.setTextColor(ContextCompat.getColor(getActivity(), textColor));
            bmiDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), textColor));
        }
        readResult.close();
    }

    // Hộp thoại nhập cân nặng và chiều cao cho một ngày.
    public void showWeightInputDialog(String date) {
        // dateString is captured so the OK button writes to the day that was chosen when the
        // dialog opened.
        final String dateString = date;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        final LayoutInflater inflater = this.getActivity().getLayoutInflater();

        //file nhập dữ liệu từ người dùng.
        final View dialogView = inflater.inflate(R.layout.diagloginputweigh, null);

        // The positive button gets a null listener here and its real one after show(), since
        // getButton only returns the button once the dialog is shown.
        dialogBuilder.setView(dialogView);
        // Thêm button và listener.
        dialogBuilder.setPositiveButton(getString(R.string.OK), null); // nút ok: thành công

        // These fragment fields are replaced on every dialog opening, so HienThiBMI always reads
        // the spinners of the latest dialog.
        weightSpinner = (Spinner) dialogView.findViewById(R.id.spinner1);
        weightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spinner2);
        heightSpinner = (Spinner) dialogView.findViewById(R.id.spinner3);
        heightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spinner4);

        // Lấy đơn vị đã lưu
        int wUnit = sharePre.getInt("wUnit", 0);
        int hUnit = sharePre.getInt("hUnit", 0);
        // The unit spinners start on the saved units before the value lists are attached.
        weightUnitSpinner.setSelection(wUnit);
        heightUnitSpinner.setSelection(hUnit);


        // Order matters: the adapters must exist before the load methods attach them. The lb and
        // feet lists are attached first, and the unit listeners added last switch to the kg or
        // meter list whenever a unit spinner reports a selection.
        hienthiBMI.initializeSpinnerAdapters();
        hienthiBMI.loadLibsValueRange();
        hienthiBMI.loadFeetsValueRange();
        hienthiBMI.addListernsToUnitChanges();

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        //sự kiến cho button "OK"
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ghiDulieuvaoDatabase(dateString);
                // The chart is redrawn in wUnit as it was read when the dialog opened, not in any
                // unit picked inside the dialog.
                showGraphWeigh30Days(Fragment_weight.this.getView(), wUnit);
                dialog.dismiss();
            }

        });
    }

    //hiển thị đồ thị đường cong
    public void showGraphWeigh30Days(View viewFrame, int kgOrLibs){

        // weights and dates are filled in parallel with one entry per day, and the list index
        // becomes both the chart x value and the label index.
        ArrayList<Float> weights = new ArrayList<Float>();
        ArrayList<String> dates = new ArrayList<String>();
        // Create chart and assign value here.
            for (int i = 0; i < 366; i++) {
                // Each pass starts from now and moves the day by i - 363, from -363 up to +2, so
                // index 363 is today and the last two indexes are the following days. add carries
                // into the year, so the days before January 1 fall in the year before.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, i - 363);
                String dateStringForMonthly = dateFormat.format(calendar.getTime());
                SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");
                SimpleDateFormat mon_dd = new SimpleDateFormat("dd MMM");
                // One query per day, 366 in all, using the same exact date key as the saves.
                Cursor result = database.query("Sheet3", new String[]{"weight", "date"},
                        "date LIKE ?", new String[]{dateStringForMonthly}, null, null, null);
                if (result.getCount() > 0) {
                    while (result.moveToNext()) {
                        float thisweight = result.getFloat(0);
                        // Stored kilograms are converted to pounds unless kgOrLibs is 1.
                        if (kgOrLibs != 1) thisweight *= 2.2046225F;
                        weights.add(thisweight);
                        dates.add(mon_dd.format(calendar.getTime()));
                    }
                } else {
                    // Days without a row contribute 0, which keeps each index aligned with its
                    // day; the summary loops below skip these zeros.
                    weights.add(0F);
                    dates.add(mon_dd.format(calendar.getTime()));
                }
                result.close();
            }

        //Khởi tạo 1 đồ thị
        LineChart lineChart = (LineChart) viewFrame.findViewById(R.id.chart);

        //Danh sách các Entry bằng mảng
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < weights.size(); i++) {
            entries.add(new Entry(i, weights.get(i)));
        }

        //Biểu diễn dữ liệu
        LineDataSet lineDataSet = new LineDataSet(entries, getString(R.string.weight));
        lineDataSet.setValueFormatter(new LineChartYValueFormatter());
        lineDataSet.setColor(ColorTemplate.MATERIAL_COLORS[2]);

        //Dối tượng đồ thị
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        //Thuộc tính của trục x
        XAxis xAxis = lineChart.getXAxis();
        // The x axis starts at index 0, and its labels come from dates through
        // LineChartXAxisValueFormatter.
        xAxis.setAxisMinValue(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new LineChartXAxisValueFormatter(dates));
        xAxis.setLabelRotationAngle(15f);




        lineChart.animateX(3000);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false); //Ko được zoom
        // At most 10 days are visible at once, and the view is centred near the last index, 365,
        // so the newest days show first; the user can drag back but cannot zoom.
        lineChart.setVisibleXRangeMaximum(10);//Tối đa 10 điểm
        lineChart.centerViewTo(365f, 365f, null);

        lineChart.highlightValue(null);
        lineChart.invalidate();

        //Hiện thì câu mô tả đồ thị
        Description description = new Description();
        description.setText(getString(R.string.date));
        lineChart.setDescription(description);

        //Hiện thị kết quả nhỏ trên các TextView
        float heW = weights.get(0);
        // heW ends as the largest value, and zeros from empty days never raise it.
        for (int i = 0; i < weights.size(); i++) {
            if (weights.get(i) > heW && weights.get(i) > 0F) heW = weights.get(i);

        }
        // liW starts from the maximum and drops to the smallest positive value, while crW ends as
        // the last positive value, the latest recorded day. Example: [0, 80, 78, 0] gives highest
        // 80, lowest 78 and current 78; with no records at all, each stays 0.
        float liW = heW;
        float crW = weights.get(0);
        for (int i = 0; i < weights.size(); i++) {
            if (weights.get(i) < liW && weights.get(i) > 0F) liW = weights.get(i);
            if (weights.get(i) > 0F) crW = weights.get(i);
        }
        TextView heView = (TextView) viewFrame.findViewById(R.id.heW);
        TextView liView = (TextView) viewFrame.findViewById(R.id.liW);
        TextView crView = (TextView) viewFrame.findViewById(R.id.crW);

        // The label unit follows kgOrLibs: 0 gives lb, and any other value gives kg.
        String unit = " kg";
        if (kgOrLibs == 0) unit = " lb";
        heView.setText(Math.round(heW) + unit);
        liView.setText(Math.round(liW) + unit);
        crView.setText(Math.round(crW) + unit);

        TextView desbmiw = (TextView) viewFrame.findViewById(R.id.desBMI);
        desbmiw.setText(getString(R.string.bmi_description));
    }

    /**
     * Helper bound to this fragment instance: it reads and fills the outer spinners, adapters and
     * sharePre directly, and turns the dialog picks into kilograms, meters, a BMI, a description
     * id and a colour id.
     */
    public class HienThiBMI {

        HienThiBMI() {
        }

        /**
         * The colour bands share thresholds with interpretBMI: below 16 red, below 18.5 purple,
         * below 25 green, below 30 purple, otherwise red. For 26.63 the result is colorPurple.
         */
        public int colorBMI(float bmi) {
            int textColor;
            if (bmi < 16) {
                textColor = R.color.colorRed;
            } else if (bmi < 18.5) {
                textColor = R.color.colorPurple;
            } else if (bmi < 25) {
                textColor = R.color.colorGreen;
            } else if (bmi < 30) {
                textColor = R.color.colorPurple;
            } else {
                textColor = R.color.colorRed;
            }
            return textColor;
        }

        /**
         * All lists run in descending order, so index 0 holds the largest value. Weights are
         * padded by %3d to three characters, so 77 is stored as " 77", which is why the kg default
         * in loadKgsValueRange has a leading space.
         */
        public void initializeSpinnerAdapters() {
            String temp[];

            temp = new String[300];
            int j = 299;
            for (int i = 1; i <= 300; i++)
                temp[j--] = String.format("%3d", i);
            weightLibsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, temp);


            // Kilograms run from 200 down to 1.
            temp = new String[200];
            j = 199;
            for (int i = 1; i <= 200; i++)
                temp[j--] = String.format("%3d", i);
            weightKgsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, temp);

            // Meters are built as the whole part, a dot and a two-digit k, from 2.99 down to 0.00;
            // i 1 with k 65 gives 1.65 and k 5 gives 1.05.
            temp = new String[300];
            j = 299;
            for (int i = 0; i < 3; i++)
                for (int k = 0; k < 100; k++)
                    temp[j--] = i + "." + String.format("%02d", k);
            heightMetersAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, temp);

            // Feet and inches take the form F'II" with two-digit inches, from 7'11" at index 0
            // down to 3'00" at the end: 60 entries for feet 3 to 7.
            temp = new String[60];
            j = 59;
            for (int i = 3; i < 8; i++)
                for (int k = 0; k < 12; k++)
                    temp[j--] = i + "'" + String.format("%02d", k) + "\"";
            heightFeetsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, temp);
        }

        /**
         * Each unit change swaps the value spinner's adapter and restores the saved string for the
         * new unit; position 0 means lb or feet, and any other position means kg or meters.
         */
        public void addListernsToUnitChanges() {
            // add change to weightUnitSpinner and heightUnitSpinner.
            weightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        loadLibsValueRange();
                    else
                        loadKgsValueRange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (position == 0)
                        loadFeetsValueRange();
                    else
                        loadMetersValueRange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        /**
         * getPosition looks up the saved string in the list, so it must match the spinner text
         * exactly, padding included.
         */
        public void loadLibsValueRange() {
            weightSpinner.setAdapter(weightLibsAdapter);
            weightSpinner.setSelection(weightLibsAdapter.getPosition(sharePre.getString("weightLb", "170")));
        }

        public void loadKgsValueRange() {
            weightSpinner.setAdapter(weightKgsAdapter);
            weightSpinner.setSelection(weightKgsAdapter.getPosition(sharePre.getString("weightKg", " 77")));
        }

        public void loadFeetsValueRange() {
            heightSpinner.setAdapter(heightFeetsAdapter);
            heightSpinner.setSelection(heightFeetsAdapter.getPosition(sharePre.getString("heightIn", "5'05\"")));
        }

        public void loadMetersValueRange() {
            heightSpinner.setAdapter(heightMetersAdapter);
            heightSpinner.setSelection(heightMetersAdapter.getPosition(sharePre.getString("heightCm", "1.65")));
        }


        /**
         * Weight in kg is divided by height in meters squared; for 77.11 kg and 1.7018 m that is
         * 77.11 / 2.8961 ≈ 26.63. A height of 0 gives Infinity, which interpretBMI puts in its top
         * band.
         */
        public float calculateBMI(float weight, float height) {
            return weight / (height * height);
        }


        /**
         * Returns a string resource id using the same thresholds as colorBMI: bmi_5 below 16,
         * bmi_4 below 18.5, bmi_1 below 25, bmi_2 below 30 and bmi_3 otherwise. A boundary value
         * falls into the higher band, so exactly 25 gives bmi_2.
         */
        public int interpretBMI(float bmi) {
            int bmiDescription;
            if (bmi < 16) {
                bmiDescription = R.string.bmi_5;
            } else if (bmi < 18.5) {
                bmiDescription = R.string.bmi_4;
            } else if (bmi < 25) {
                bmiDescription = R.string.bmi_1;
            } else if (bmi < 30) {
                bmiDescription = R.string.bmi_2;
            } else {
                bmiDescription = R.string.bmi_3;
            }
            return bmiDescription;
        }

        public float getSelectedHeight() {
            float heightInMeters;
            String selectedHeight;
            selectedHeight = (String) heightSpinner.getSelectedItem();
            // Unit position 0 means the feet list, where character 0 is the feet and characters
            // 2–3 are the two-digit inches.
            if (heightUnitSpinner.getSelectedItemPosition() == 0) {
                String h[] = new String[2];
                h[0] = selectedHeight.substring(0, 1);
                h[1] = selectedHeight.substring(2, 4);
                // Example: 5'07" gives 5 × 0.3048 + 7 × 0.0254 = 1.7018 m.
                heightInMeters = (float) (Float.parseFloat(h[0]) * 0.3048) + (float) (Float.parseFloat(h[1]) * 0.0254);
            } else {
                heightInMeters = Float.parseFloat(selectedHeight);
            }
            return heightInMeters;
        }

        public float getSelectedWeight() {
            String selectedWeight = (String) weightSpinner.getSelectedItem();
            int spinnerElementPosition = weightUnitSpinner.getSelectedItemPosition();
            float weightInKg, enteredWeight;
            // parseFloat trims the %3d padding, so "170" and " 77" both parse. Pounds are scaled
            // by 0.45359237, so 170 lb becomes about 77.11 kg, while kilograms pass through
            // unchanged.
            enteredWeight = Float.parseFloat(selectedWeight);
            if (spinnerElementPosition == 0) {
                weightInKg = (float) (enteredWeight * 0.45359237);
            } else {
                weightInKg = enteredWeight;
            }
            return weightInKg;
        }

        /**
         * Raw selected strings: these are what savePositionSelected stores and what the height
         * column holds.
         */
        public String getStringSelectedHeight() {
            return (String) heightSpinner.getSelectedItem();
        }

        public String getStringSelectedWeight() {
            return (String) weightSpinner.getSelectedItem();
        }
    }

    


    /**
     * Point labels are rounded to whole numbers with the pattern #0, so 77.11 shows as 77.
     */
    public class LineChartYValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            DecimalFormat format = new DecimalFormat("#0");
            return format.format(value);
        }
    }

    //Đánh dấu từng điểm và gán tên ngày
    public class LineChartXAxisValueFormatter extends ValueFormatter {
        /**
         * The dates list built in showGraphWeigh30Days, indexed by x value.
         */
        private List<String> mXLabels;

        public LineChartXAxisValueFormatter(List<String> xLabels) {
            mXLabels = xLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float x value is truncated to an int index, so x 363.0 gives the label at dates
            // index 363, which is today's day and month.
            return mXLabels.get((int) value);
        }

        public int getDecimalDigits() {
            return 0;
        }
    }
}
