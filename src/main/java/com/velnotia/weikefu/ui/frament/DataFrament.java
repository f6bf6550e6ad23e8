/*
 * Shows a dashboard with three counters and a line chart, all loaded by one POST whenever the
 * fragment is unhidden. getData sends the stored member id with a progress dialog. The response
 * body is parsed two ways: Gson fills a DataModel for the chart, and a JSONObject supplies the
 * counter texts. initLineChart sets up axes, legend and marker, turns the member_count items into
 * chart points, and passes them to setData, which styles the single line and attaches it.
 */
package com.velnotia.weikefu.ui.frament;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.model.DataModel;
import com.velnotia.weikefu.utils.SPManager;
import com.velnotia.weikefu.view.MProgressDialog;
import com.velnotia.weikefu.view.XYMarkerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.ArrayList;
import java.util.List;

import net.blue.dev.android.LazyLoadFrament;

import org.json.JSONException;
import org.json.JSONObject;

public class DataFrament extends LazyLoadFrament {


    @BindView(R.id.tv_message_center)
    TextView tv_message_center;

    @BindView(R.id.tv_new_number)
    TextView tv_new_number;

    @BindView(R.id.tv_message_number)
    TextView tv_message_number;

    @BindView(R.id.lineChart)
    LineChart lineChart ;

    @Override
    protected int setContentView() {
        return R.layout.fragment_data;
    }

    /**
     * Left empty, so nothing loads on first display; loading depends only on onHiddenChanged.
     */
    @Override
    protected void lazyLoad() {

    }



    @Override
    protected void stopLoad() {

    }

    @Override
    protected void initView() {

    }

    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Runs on every change back to visible, so each show sends a new request and redraws the
        // chart.
        if (!hidden){//Fragment显示
            getData();        }
    }


    //曲线设置
    private void initLineChart(DataModel dataModel)
    {

        lineChart.getDescription().setEnabled(false);
        //触摸设置
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        // A form size of 0 hides the legend symbol; the dataset label is empty as well.
        lineChart.getLegend().setFormSize(0);
        //X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部
        xAxis.setDrawGridLines(false);
        // A step of 1 keeps labels on whole numbers, which match the indexes used as x values.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);

        //Y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        // Pins the y axis to zero so counts are drawn from a zero baseline.
        leftAxis.setAxisMinimum(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(6, false);
        leftAxis.setSpaceBottom(0f);
        lineChart.getAxisRight().setEnabled(false);





        //顶部图例
        Legend legend = lineChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        int fontsize=12;
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(fontsize);
        lineChart.setExtraOffsets(10,10, 20f, 10);
        lineChart.animateX(1500);



        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        final List<String> xdata = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        // Each item becomes a point whose x is its list index and whose y is its count, and its
        // showtime is stored at the same index. For example, with items A and B the points are (0,
        // A.num) and (1, B.num), and the axis label at 0 is A.showtime.
        for(int i=0;i<dataModel.getData().getMember_count().size();i++){
            xdata.add(i,dataModel.getData().getMember_count().get(i).getShowtime());
            entries.add(new Entry(i,dataModel.getData().getMember_count().get(i).getNum()));
        }


        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an index into xdata; values outside 0 to size minus 1,
                // as on an axis widened around a single point, get no label.
                if ((int) value < 0 || (int) value >= xdata.size()) {
                    return "";
                }
                return String.format(xdata.get((int) value));

            }
        });

        // The marker gets the same formatter, so a touched point shows the same label as the axis.
        XYMarkerView mv = new XYMarkerView(getActivity(), xAxis.getValueFormatter());
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        // Called last so the new data is drawn with the axis and formatter settings made above.
        setData(entries);
    }

    /**
     * 设置曲线数据
     *
     * @param entries 曲线上的点
     */
    private void setData(List<Entry> entries) {


        LineDataSet lineDataSet = new LineDataSet(entries, "");

        lineDataSet.setDrawCircles(false);
        // Draws a smoothed line without circles, fill or value labels, so only the curve is
        // visible.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setColor(Color.parseColor("#52CCCC"));
        lineDataSet.setLineWidth(3f);
        lineDataSet.setDrawFilled(false);



        lineDataSet.setDrawValues(false);
        LineData data = new LineData(lineDataSet);
        lineChart.setData(data);
    }



    public void getData(){

       // Builds and shows a new loading dialog each time the library asks for one.
       final IProgressDialog iProgressDialog=new IProgressDialog() {
            @Override public Dialog getDialog() {
                Dialog dialog=new MProgressDialog(getActivity()).createLoadingDialog("请稍等");
                dialog.show();
                return dialog;
            }
        };

        PostRequest postRequest= EasyHttp.post("/api/message/list");
        // The request carries only the member id read from SPManager.
        postRequest.params("memid", SPManager.getMEMID());
        postRequest.execute(new ProgressDialogCallBack<String>(iProgressDialog,true,true) {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jsonData=new JSONObject(body);
                    DataModel dataModel=new Gson().fromJson(body,DataModel.class);

                    // The chart is drawn before the counters are read, so a missing counter key
                    // still leaves the chart updated.
                    initLineChart(dataModel);

                    JSONObject messageNumData=    jsonData.getJSONObject("data") ;
                    // getString throws JSONException if the key is absent; the catch below then
                    // skips the rest of the counter texts.
                    String new_member=  messageNumData.getString("new_member");
                    tv_new_number.setText(new_member);
                    String today_message=  messageNumData.getString("today_message");
                    tv_message_number.setText(today_message);
                    String today_member=  messageNumData.getString("today_member");
                    tv_message_center.setText(today_member);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }
}
