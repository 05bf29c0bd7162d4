/*
 * Picks the time range of a publish form. The form passes its current range as the extras
 * startTime and endTime (empty the first time), which are shown in the two rows. Tapping a row
 * opens the platform date picker on that row's date (today when none is set) and writes the
 * picked day as yyyy-MM-dd. The sure button, once both dates are set, returns result code 1 with
 * the extras StartTime and EndTime; back returns nothing.
 */
package com.pelvaren.town.publish;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.R;
import com.pelvaren.town.util.SetStatusBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelPickerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.start_lin)
    LinearLayout start_lin;
    @BindView(R.id.end_lin)
    LinearLayout end_lin;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.end_time)
    TextView end_time;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_picker);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        // Missing extras read as null and are kept as empty.
        Intent intent = getIntent();
        if (intent.getStringExtra("startTime") != null) {
            startTime = intent.getStringExtra("startTime");
        }
        if (intent.getStringExtra("endTime") != null) {
            endTime = intent.getStringExtra("endTime");
        }
        start_time.setText(startTime);
        end_time.setText(endTime);

        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        start_lin.setOnClickListener(this);
        end_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_lin:
                pickDate(true);
                break;
            case R.id.end_lin:
                pickDate(false);
                break;
            case R.id.sure:
                // Nothing is returned until both ends of the range are set.
                if (!startTime.equals("") && !endTime.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("StartTime", startTime);
                    intent.putExtra("EndTime", endTime);
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Opens the date picker for the start (isStart) or end date, starting on that date or today.
     */
    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        String current = isStart ? startTime : endTime;
        if (!current.equals("")) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                String date = format.format(picked.getTime());
                if (isStart) {
                    startTime = date;
                    start_time.setText(startTime);
                } else {
                    endTime = date;
                    end_time.setText(endTime);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
