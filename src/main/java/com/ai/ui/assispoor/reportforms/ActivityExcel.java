/*
 * Shows one paged report as a spreadsheet grid or as a web-rendered chart, and lets the user page,
 * sort, change the date, switch sub-report and drill into cells. Each of these edits the shared
 * ChartItemHead held by businessHandler (its DES-encrypted JSON request in url, plus date, page
 * and cycle fields) and calls doTaskExcel. The task listener then calls loadData, which rebuilds
 * the layout through init, updates the paging and title views and hands businessHandler.dataReport
 * to fillData. The parallel stacks stackJson and stackName record the request of each drill level
 * so the parent button and return dialog can climb back, and pushed lets a cancelled fetch drop
 * the level it just added.
 */
package com.ai.ui.assispoor.reportforms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.assispoor.R;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNumberPicker;
import com.valvalio.data.ChartItemHead;
import com.valvalio.data.excel.Cell;
import com.valvalio.data.excel.CellData;
import com.valvalio.data.excel.CellHeader;
import com.valvalio.data.excel.DataReportTable;
import com.valvalio.data.itsurport.ImgTable;
import com.valvalio.data.json.DrillURL;
import com.valvalio.data.json.ReportReq;
import com.valvalio.event.excel.CellEventListner;
import com.valvalio.event.excel.ScrollEventListner;
import com.valvalio.main.SuperBaseActivity;
import com.valvalio.task.GenericTask;
import com.valvalio.task.TaskListener;
import com.valvalio.task.TaskParams;
import com.valvalio.task.itsurport.TaskExcel;
import com.valvalio.tools.security.Base64;
import com.valvalio.tools.security.DESUtils;
import com.valvalio.tools.utils.TextHelper;
import com.valvalio.tools.utils.ToolsUtils;
import com.valvalio.view.excel.ViewExcel_AILK;
import com.google.gson.Gson;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ActivityExcel extends SuperBaseActivity implements
        CellEventListner, ScrollEventListner {
    /**
     * Encrypted request of every drill level, root at index 0; always kept the same length as
     * stackName, and entries are added and removed in pairs.
     */
    private Vector<String> stackJson = new Vector<String>();
    /**
     * Display name of each drill level at the same index as stackJson; the root is given a fixed
     * label in onCreate and handleLoadViewTopMenu.
     */
    private Vector<String> stackName = new Vector<String>();
    private AlertDialog.Builder builder;
    private ImageButton selectTimeButton;
    private ImageButton preButton;
    private ImageButton nextButton;
    private ImageButton mailButton;
    private ImageButton homeButton;
    private ImageButton button_chart_img;
    private Button button_childChart;
    private TextView ChartNameTitle;
    private TextView ChartTime;
    private Button btn_fresh;
    private WebView mWebView;
    private LinearLayout topTitle_LinearLayout;
    private LinearLayout bottom_LinearLayout;
    /**
     * Same object as businessHandler.aChartItemHead; loadData re-reads it, and most handlers
     * change its fields in place before fetching.
     */
    public ChartItemHead aChartItemHead;
    /**
     * When true, the next loadData keeps the current layout instead of calling init, and resets
     * the flag; the sort path sets it.
     */
    public boolean isNotInit;
    /**
     * Toggled by button_chart_img; handleLoadViewChartImage forces it back to false when the
     * report has no chart graphics.
     */
    private boolean isShowChartImage = false;
    /**
     * One-based page shown and requested; reset to 1 by dimensionChange, and kept between 1 and
     * totalNoPage by the paging handlers.
     */
    private int pageNoNow = 1;
    /**
     * True only while a fetch is running for a level that colclass_operate_fun or a cell drill
     * just pushed, so a cancel knows to pop it.
     */
    private boolean pushed;
    /**
     * Page count derived in handleViewLoadPage from 30 rows per page; never below 1.
     */
    private int totalNoPage;
    private CustomProgressDialog nProgressDialog;

    private DialogInterface.OnCancelListener cc = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The progress dialog is created once here and reused by every fetch; cancelling it by
        // back is allowed, touching outside is not.
        nProgressDialog = CustomProgressDialog.createDialog(context);
        nProgressDialog.setCancelable(true);
        nProgressDialog.setCanceledOnTouchOutside(false);

        // Forcing the cycle to "d" makes the arrow buttons step one day until a sub-report switch
        // copies in another cycle.
        aChartItemHead = businessHandler.aChartItemHead;
        aChartItemHead.reportcycle = "d";
        // Seeds the level stacks with the root request before the first render, so the parent
        // button starts with one level.
        stackJson.add(aChartItemHead.url);
        stackName.add("第一层");
        loadData();
    }

    /**
     * Listener given to every TaskExcel: it shows the progress dialog while the fetch runs and
     * re-renders on success.
     */
    TaskListener iTaskListenerExcel = new TaskListener() {
        @Override
        public String getName() {
            return "doTaskExcel";
        }

        @Override
        public void onPreExecute(final GenericTask task) {
            // The cancel listener is installed for each task because it must close over that task;
            // cancelling stops the fetch and, if this fetch added a drill level, removes that
            // level again.
            dismissAllDialogs();
            nProgressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            task.cancel(true);
                            if (pushed) {
                                stackName.remove(stackName.size() - 1);
                                stackJson.remove(stackJson.size() - 1);
                            }
                            pushed = false;
                        }
                    });
            nProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object... param) {
        }

        @Override
        public void onPostExecute(GenericTask task, String result) {
            // A result of "0000" is the success code; any other value leaves the screen as it was
            // and only shows a failure toast.
            nProgressDialog.dismiss();
            dismissAllDialogs();
            pushed = false;
            if (result.equals("0000")) {
                loadData();
            } else {
                ToastUtil.show("获取数据失败,请重试");
            }
        }

        @Override
        public void onCancelled(GenericTask task) {

        }

    };

    /**
     * Compares the displayed ChartName text with one fixed report title; header colours and the
     * child-chart button depend on it. It reads a view, so it only works after init has set the
     * content view.
     */
    private boolean checkIsYWSSFZL() {
        return ((TextView) findViewById(R.id.ChartName)).getText()
                .toString().equals("移网实时发展量");
    }

    /**
     * Called by loadData for every render unless isNotInit is set: it sets the content view again,
     * rebinds the ButterKnife fields and wires every button anew, so no listener set on an earlier
     * layout survives.
     */
    public void init() {

        setContentView(R.layout.excel);
        ButterKnife.bind(this);
        viewExcel = (ViewExcel_AILK) findViewById(R.id.myExcel);
        viewExcel.setOnClickCellEventListner(this);
        viewExcel.setOnScrollEventListner(this);
        ChartNameTitle = ((TextView) findViewById(R.id.ChartNameTitle));
        ChartTime = ((TextView) findViewById(R.id.ChartTime));

        topTitle_LinearLayout = (LinearLayout) findViewById(R.id.TopTitle_LinearLayout);
        bottom_LinearLayout = (LinearLayout) findViewById(R.id.Bottom_LinearLayout);

        button_childChart = (Button) findViewById(R.id.button_child_chart);
        button_childChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the fixed-title report this button opens the cross-drill chooser; otherwise
                // in table mode it opens the sub-report list, and in image mode the graphic
                // chooser, which is only offered when there is more than one graphic.
                if (checkIsYWSSFZL()) {
                    ActivityExcel.this.colclass_operate_fun();
                } else {
                    if (isShowChartImage == false) {
                        showDialog(DIALOG_CHART);

                    } else {
                        if (aChartItemHead.aList_chart_graphics != null
                                && aChartItemHead.aList_chart_graphics.size() > 1) {
                            showDialog(DIALOG_CHART_IMG);
                        }
                    }
                }
            }
        });

        mWebView = (WebView) findViewById(R.id.show_webv);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setBuiltInZoomControls(true);

        button_chart_img = (ImageButton) findViewById(R.id.button_chart_img);
        button_chart_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching between table and chart re-renders from the data already loaded; no
                // fetch is made.
                ActivityExcel.this.isShowChartImage = !ActivityExcel.this.isShowChartImage;
                ActivityExcel.this.loadData();
            }

        });

        // Applies the current orientation right after the layouts are found, since the views were
        // just recreated with default visibility.
        configurationChanged(getResources().getConfiguration());

        mailButton = (ImageButton) findViewById(R.id.button_send_mail);
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tableName = aChartItemHead.reportName;
                ToolsUtils.takeScreenShotToEmail(ActivityExcel.this,
                        ActivityExcel.this, tableName);
            }
        });

        homeButton = (ImageButton) findViewById(R.id.button_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearData runs after finish and empties the shared report state, so the next
                // report screen does not see this one's header or data.
                finish();
                clearData();
            }
        });

        selectTimeButton = (ImageButton) findViewById(R.id.button_select_time);
        selectTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 0 is the date picker built in onCreateDialog and refreshed in
                // onPrepareDialog.
                showDialog(0);
            }
        });

        preButton = (ImageButton) findViewById(R.id.button_left);
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the report date one cycle back; the right arrow below steps forward.
                ActivityExcel.this.dateChange(-1);
            }
        });

        nextButton = (ImageButton) findViewById(R.id.button_right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityExcel.this.dateChange(1);
            }
        });

        parentButton = (Button) findViewById(R.id.ParentButton);
        parentButton.setEnabled(true);
        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two levels the parent level is restored directly; with three or more the
                // user chooses a level; with only the root the screen closes.
                if (stackJson.size() > 1) {
                    if (stackJson.size() == 2) {
                        // Restores the root request, drops level 1 and refetches from page 1.
                        aChartItemHead.url = stackJson.get(0);
                        stackName.remove(1);
                        stackJson.remove(1);
                        ActivityExcel.this.dimensionChange(aChartItemHead, null);
                    } else {
                        ActivityExcel.this.showReturnDialog();
                    }
                } else {
                    finish();
                    clearData();
                }
            }
        });

        btn_fresh = (Button) findViewById(R.id.button_refresh);
        btn_fresh.setEnabled(true);
        btn_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches with the current request, date and page unchanged.
                ActivityExcel.this.doTaskExcel();
            }
        });
    }

    protected void dimensionChange(ChartItemHead aChartItemHead2,
                                   Object object) {
        /**
         * 升降维的时候需要重新设定当前页为第一页。
         *
         */
        pageNoNow = 1;
        // Stores the page as a string on the shared header before the fetch, which is how the
        // reset to page one reaches the request.
        aChartItemHead.pageNo = "" + pageNoNow;
        ActivityExcel.this.doTaskExcel();
    }

    /**
     * Moves the report date one cycle forward for count 1 or back for -1 and refetches. The step
     * is set by reportcycle (case-insensitive): m one month, d one day, w seven days, q three
     * months, y one year. An unknown cycle or any other count leaves all offsets at zero and
     * refetches the same date.
     */
    private void dateChange(int count) {
        int _year = 0;
        int _month = 0;
        int _day = 0;
        if (count == 1) {// 向后一个周期
            if (aChartItemHead.reportcycle.toLowerCase().equals("m")) {
                _year = 0;
                _month = 1;
                _day = 0;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("d")) {
                _year = 0;
                _month = 0;
                _day = 1;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("w")) {
                _year = 0;
                _month = 0;
                _day = 1 * 7;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("q")) {
                _year = 0;
                _month = 3;
                _day = 0;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("y")) {
                _year = 1;
                _month = 0;
                _day = 0;
            }

        } else if (count == -1) {
            if (aChartItemHead.reportcycle.toLowerCase().equals("m")) {
                _year = 0;
                _month = -1;
                _day = 0;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("d")) {
                _year = 0;
                _month = 0;
                _day = -1;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("w")) {
                _year = 0;
                _month = 0;
                _day = -1 * 7;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("q")) {
                _year = 0;
                _month = -3;
                _day = 0;
            } else if (aChartItemHead.reportcycle.toLowerCase().equals("y")) {
                _year = -1;
                _month = 0;
                _day = 0;
            }

        }
        // Calendar is lenient by default, so setting day 31 plus 1 rolls over to day 1 of the next
        // month, and day 1 minus 7 lands in the previous month.
        aChartItemHead.cDate.set(Calendar.DAY_OF_MONTH,
                aChartItemHead.cDate.get(Calendar.DAY_OF_MONTH) + _day);
        // add keeps the day inside the new month (31 Jan + 1 month is 28/29 Feb)
        aChartItemHead.cDate.add(Calendar.MONTH, _month);
        aChartItemHead.cDate.add(Calendar.YEAR, _year);
        aChartItemHead._year = aChartItemHead.cDate.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to keep _month in 1..12 as the date
        // picker callback does.
        aChartItemHead._month = aChartItemHead.cDate.get(Calendar.MONTH) + 1;
        aChartItemHead._day = aChartItemHead.cDate.get(Calendar.DAY_OF_MONTH);

        // Builds the yyyyMMdd string the request expects: month 3 and day 7 give the suffix 0307,
        // month 11 and day 25 give 1125.
        String date = "" + aChartItemHead._year;
        if (aChartItemHead._month < 10) {
            date += "0" + aChartItemHead._month;
        } else {
            date += aChartItemHead._month;
        }
        if (aChartItemHead._day < 10) {
            date += "0" + aChartItemHead._day;
        } else {
            date += aChartItemHead._day;
        }
        aChartItemHead.date = date;
        if (date != null) {
            doTaskExcel();
        }
    }

    /**
     * Dialog ids for showDialog; the date picker uses 0, so these start at 1 to stay distinct.
     */
    final public int DIALOG_CHART = 0x1;
    final public int DIALOG_Return = 0x2;
    final public int DIALOG_CHART_IMG = 0x3;
    /**
     * Row chosen in the return dialog, as an index into the level stacks.
     */
    int selectChartId = 0;
    /**
     * Row chosen in the sub-report dialog, read when its OK button is pressed.
     */
    int selectSubChartId = 0;
    /**
     * Index of the chart graphic that webView loads; set by the graphic chooser and 0 by default.
     */
    int selectChartImageId = 0;

    /**
     * Offers every drill level by name with the current (last) level preselected; OK on a lower
     * level restores that level's request and drops all levels above it.
     */
    public void showReturnDialog() {
        // Copies both stacks into arrays so the dialog's callbacks work on a fixed view of the
        // levels even as the stacks are trimmed.
        final String[] namesTable = new String[stackJson.size()];
        final String[] valueTable = new String[stackJson.size()];
        for (int i = 0; i < stackJson.size(); i++) {
            namesTable[i] = stackName.elementAt(i);
            valueTable[i] = stackJson.elementAt(i);
        }
        builder = new AlertDialog.Builder(ActivityExcel.this);
        builder.setTitle("请选择");
        selectChartId = namesTable.length - 1;
        builder.setSingleChoiceItems(namesTable, selectChartId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectChartId = which;
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the current level is a no-op. Otherwise the loop runs once per level
                // above the choice: with four levels and choice 1 it removes index 2 twice,
                // leaving levels 0 and 1.
                if (selectChartId < valueTable.length - 1) {
                    aChartItemHead.url = valueTable[selectChartId];
                    // the levels below the chosen one are dropped by position, since two levels
                    // may share a name
                    for (int i = selectChartId + 1; i < namesTable.length; i++) {
                        stackJson.removeElementAt(selectChartId + 1);
                        stackName.removeElementAt(selectChartId + 1);
                    }
                    ActivityExcel.this.dimensionChange(aChartItemHead, null);
                }
                // Resets the choice so the next dialog does not start from a stale index.
                selectChartId = 0;
            }
        });
        builder.create().show();
    }

    /**
     * Starts a fresh TaskExcel with the shared listener; the fetch runs only when the shared
     * header has a non-empty request url, otherwise a "report does not exist" toast is shown.
     */
    public void doTaskExcel() {
        TaskExcel taskExcel = new TaskExcel(this);
        taskExcel.setListener(iTaskListenerExcel);

        TaskParams params = new TaskParams();

        if (businessHandler.aChartItemHead != null
                && businessHandler.aChartItemHead.url != null
                && !businessHandler.aChartItemHead.url.equals("")) {
            params.put("First", false);
            taskExcel.execute(params);
        } else {
            showToast("报表不存在");
        }
    }

    /**
     * Renders the current state: refreshes aChartItemHead from businessHandler, rebuilds the
     * layout unless a sort asked to keep it, then updates paging, the top menu, the chart/table
     * mode and titles, and fills the grid from businessHandler.dataReport. Nothing happens if the
     * shared header is null.
     */
    public void loadData() {
        aChartItemHead = businessHandler.aChartItemHead;
        if (aChartItemHead != null) {
            if (isNotInit == false) {
                init();
            } else {
                isNotInit = false;
            }
            DialogInterface.OnClickListener onOkClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            // Missing headers or rows clear the grid and show a "no data" alert, but rendering
            // goes on; fillData then returns early with code 1 or 2.
            if (businessHandler.dataReport == null
                    || businessHandler.dataReport.getList_tableHeaders() == null
                    || businessHandler.dataReport.getList_tableHeaders().size() <= 0
                    || businessHandler.dataReport.getList_reportData() == null
                    || businessHandler.dataReport.getList_reportData().size() <= 0) {

                viewExcel.clear();
                showOkAlertDialog("信息提示", "对不起，当前没有数据！", onOkClickListener);
            }

            // The page count must be computed first, because the page-up, page-down and page-jump
            // handlers below read totalNoPage.
            handleViewLoadPage();
            handleLoadViewTopMenu();
            handleLoadViewChartImage();
            // Page up is shown only past page 1; each tap decrements before fetching, so from page
            // 3 it requests page 2.
            if (pageNoNow > 1) {
                pageUp.setVisibility(View.VISIBLE);
                pageUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageChange(--pageNoNow);
                        showToast(
                                pageNoNow + "/"
                                        + ActivityExcel.this.totalNoPage + "页");
                    }
                });
            } else {
                pageUp.setVisibility(View.INVISIBLE);
                pageUp.setOnClickListener(null);
            }
            // Page down is shown only before the last page; with 3 pages and page 2 showing, a tap
            // requests page 3 and the button then hides.
            if (pageNoNow < totalNoPage) {
                pageDown.setVisibility(View.VISIBLE);
                pageDown.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        pageChange(++pageNoNow);
                        showToast(
                                pageNoNow + "/"
                                        + ActivityExcel.this.totalNoPage + "页");
                    }
                });
            } else {
                pageDown.setVisibility(View.INVISIBLE);
                pageDown.setOnClickListener(null);
            }
            // reportTime is parsed as yyyyMMdd and shown with a year-month-day label pattern; if
            // parsing fails, the time text stays empty.
            SimpleDateFormat oldformat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat newformat = new SimpleDateFormat("yyyy年MM月dd日");
            if (businessHandler.dataReport != null) {
                if (!TextUtils.isEmpty(businessHandler.dataReport.reportTitle)) {
                    ChartNameTitle
                            .setText(businessHandler.dataReport.reportTitle);
                    ChartTime.setText("");
                    try {
                        ChartTime.setText(newformat.format(oldformat
                                .parse(businessHandler.dataReport.reportTime)));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    // This total is taken from the report data, while the page count comes from
                    // the header's totalCnt in handleViewLoadPage.
                    tvTotal.setText("共" + businessHandler.dataReport.totalCnt + "条");
                } else {
                    ChartNameTitle.setText("报表");
                    ChartTime.setText("");
                }
                pageNo.setText("第" + pageNoNow + "页");
                // The jump-to-page picker is offered only when there is more than one page; it
                // opens on the current page, and the chosen number becomes pageNoNow before
                // fetching.
                if (totalNoPage > 1) {
                    pageNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final DialogNumberPicker dialogNumberPicker = new DialogNumberPicker(
                                    context, "跳转到", pageNoNow, totalNoPage);
                            dialogNumberPicker
                                    .setOnLeftClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            pageNoNow = Integer.valueOf(dialogNumberPicker.getPageNo());
                                            pageChange(pageNoNow);
                                            showToast(
                                                    pageNoNow
                                                            + "/"
                                                            + ActivityExcel.this.totalNoPage
                                                            + "页");
                                            dialogNumberPicker.dismiss();
                                        }

                                    });
                            dialogNumberPicker.show();
                        }

                    });
                } else {
                    pageNo.setOnClickListener(null);
                }

                fillData(businessHandler.dataReport);
            } else {
                showToast("报表数据为空");
            }
        }
    }

    /**
     * Derives the page count from the header's totalCnt at 30 rows per page, rounding up: 60 gives
     * 2 pages, 61 gives 3, and 30 or fewer gives 1. An unparsable or missing count is treated as 0
     * and also gives 1 page.
     */
    private void handleViewLoadPage() {

        totalNoPage = 1;
        int totalCount = 0;
        try {
            totalCount = Integer.parseInt(aChartItemHead.totalCnt);
        } catch (Exception e) {
        }
        if (totalCount > 30) {
            if (totalCount % 30 == 0) {
                totalNoPage = totalCount / 30;
            } else {
                totalNoPage = totalCount / 30 + 1;
            }

        }

    }

    /**
     * Drops the shared header, chart type and report data held by businessHandler and this
     * screen's grid, so later screens start without them.
     */
    private void clearData() {
        aChartItemHead = null;
        businessHandler.aChartItemHead = null;
        businessHandler.aChartType = null;
        businessHandler.dataReport = null;
        viewExcel = null;
        System.gc();
    }

    /**
     * Only records the requested page on the shared header and fetches; callers update pageNoNow
     * themselves.
     */
    private void pageChange(int pageNo) {
        aChartItemHead.pageNo = "" + pageNo;
        doTaskExcel();
    }

    private void handleLoadViewRealTimeChart() {
    }

    /**
     * Shows the sub-report button only when the chart type has more than one report. At the root
     * level the stacks are reset so the root entry holds the current request, which keeps a date
     * change or sort at the root when climbing back later; below the root the parent button
     * replaces the sub-report button.
     */
    private void handleLoadViewTopMenu() {
        if (businessHandler.aChartType == null
                || businessHandler.aChartType.chartItemHeads == null
                || businessHandler.aChartType.chartItemHeads.size() <= 1) {
            button_childChart.setVisibility(View.GONE);
        } else {
            button_childChart.setVisibility(View.VISIBLE);
        }
        if (stackJson.size() <= 1) {
            parentButton.setVisibility(View.GONE);
            stackJson.clear();
            stackName.clear();
            stackName.add("第一层");
            stackJson.add(aChartItemHead.url);
        } else {
            button_childChart.setVisibility(View.GONE);
            parentButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks table or chart mode for this render: the image toggle is visible only when hasImage is
     * "1", and chart mode loads the selected graphic into the web view and hides the grid, the
     * refresh button and the top title.
     */
    private void handleLoadViewChartImage() {

        // Forced off when there are no graphics, since chart mode reads aList_chart_graphics by
        // index.
        if (aChartItemHead.aList_chart_graphics == null
                || aChartItemHead.aList_chart_graphics.size() < 1) {
            isShowChartImage = false;
        }
        if (aChartItemHead.hasImage != null
                && aChartItemHead.hasImage.equals("1")) {
            button_chart_img.setVisibility(View.VISIBLE);
        } else {
            button_chart_img.setVisibility(View.GONE);
        }
        if (isShowChartImage) {
            webView();
            mWebView.setVisibility(View.VISIBLE);
            viewExcel.setVisibility(View.GONE);
            // With several graphics the child-chart button stays available so the user can choose
            // another one.
            if (aChartItemHead.aList_chart_graphics.size() > 1) {
                button_childChart.setVisibility(View.VISIBLE);
            }
            if (btn_fresh.isShown()) {
                btn_fresh.setVisibility(View.GONE);
            }

            findViewById(R.id.TopTitle_LinearLayout).setVisibility(View.GONE);
            button_chart_img.setBackgroundResource(R.drawable.datatable_bk);
        } else {
            mWebView.setVisibility(View.GONE);
            viewExcel.setVisibility(View.VISIBLE);
            findViewById(R.id.TopTitle_LinearLayout).setVisibility(
                    View.VISIBLE);
            button_chart_img.setBackgroundResource(R.drawable.imgtable_bk);
        }
    }

    /**
     * Loads the selected chart graphic. Its url is decrypted, and the placeholder "QueryStr&" is
     * replaced with the Base64 form of the decrypted request JSON followed by "&", so the chart
     * uses the same report, date and filters as the table; a url without the placeholder is loaded
     * unchanged.
     */
    public void webView() {
        ImgTable imageTable = aChartItemHead.aList_chart_graphics
                .get(selectChartImageId);
        String url = imageTable.url;

        url = DESUtils.decrypt(url);

        String requestJson = DESUtils.decrypt(aChartItemHead.url);
        requestJson = Base64.encode(requestJson.getBytes());
        url = url.replace("QueryStr&", requestJson + "&");

        mWebView.loadUrl(url);
        // The progress dialogs are closed only when loading reaches 100 or an error is reported.
        mWebView.setWebChromeClient(new WebChromeClient() {// 加载进度条显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    progressDialogDismiss();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                progressDialogDismiss();

            }

            // Reloading the link inside this view and returning true keeps every navigation in the
            // embedded view instead of opening another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
    }

    /**
     * Spreadsheet grid; its cells report clicks and edge scrolls back to this activity.
     */
    private ViewExcel_AILK viewExcel;
    boolean isClick;
    private Button parentButton;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // the cached date picker shows the report's current date each time it opens
        if (id == 0) {
            ((DatePickerDialog) dialog).updateDate(aChartItemHead._year, aChartItemHead._month - 1, aChartItemHead._day);
        }
    }

    /**
     * Builds each managed dialog once, on the first showDialog with that id. Later showings reuse
     * it, so the sub-report names and graphic names are captured from the data present when it was
     * first shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:

                // The picker opens on the header's current date; the month is passed zero-based as
                // DatePickerDialog expects.
                try {
                    dialog = new MyDatePickDialog(ActivityExcel.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    String date = "";
                                    aChartItemHead._year = year;
                                    aChartItemHead._month = monthOfYear + 1;
                                    aChartItemHead._day = dayOfMonth;
                                    // Keeps cDate in step with the picked date so the arrow
                                    // buttons step from it.
                                    aChartItemHead.cDate.set(year, monthOfYear, dayOfMonth);
                                    date += aChartItemHead._year;
                                    if (aChartItemHead._month < 10) {
                                        date += "0" + aChartItemHead._month;
                                    } else {
                                        date += aChartItemHead._month;
                                    }
                                    if (aChartItemHead._day < 10) {
                                        date += "0" + aChartItemHead._day;
                                    } else {
                                        date += aChartItemHead._day;
                                    }
                                    aChartItemHead.date = date;
                                    ActivityExcel.this.doTaskExcel();
                                }
                            }, aChartItemHead._year, aChartItemHead._month - 1,
                            aChartItemHead._day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DIALOG_CHART:// 切换到子报表

                // Lists every report of the current chart type by name, in list order, with the
                // first one preselected.
                String[] names = new String[businessHandler.aChartType.chartItemHeads
                        .size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = businessHandler.aChartType.chartItemHeads.get(i).reportName;
                }
                AlertDialog.Builder builder_chart = new AlertDialog.Builder(
                        ActivityExcel.this);

                builder_chart.setTitle("切换子报表");
                builder_chart.setSingleChoiceItems(names, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectSubChartId = which;
                            }
                        });
                builder_chart.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // Back while this list is showing closes the whole screen and clears the shared
                // data, not only the dialog.
                builder_chart
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    finish();
                                    clearData();
                                }
                                return false;
                            }
                        });
                builder_chart.setPositiveButton("确定",// 切换子报表
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies the chosen report's identity, cycle, request, image flag
                                // and creation time into the existing shared header instead of
                                // replacing it, so businessHandler keeps seeing the same object;
                                // the level stacks and page are left as they are.
                                ChartItemHead tChartItemHead = businessHandler.aChartType.chartItemHeads
                                        .get(selectSubChartId);
                                aChartItemHead.reportId = tChartItemHead.reportId;
                                aChartItemHead.reportName = tChartItemHead.reportName;
                                aChartItemHead.reportcycle = tChartItemHead.reportcycle;
                                aChartItemHead.url = tChartItemHead.url;
                                aChartItemHead.hasImage = tChartItemHead.hasImage;
                                aChartItemHead.createtime = tChartItemHead.createtime;
                                ActivityExcel.this.doTaskExcel();
                            }

                        });
                dialog = builder_chart.create();
                break;
            case DIALOG_CHART_IMG:// 切换报表图

                // Lists the current report's chart graphics by name; OK only re-renders, and
                // webView then reads selectChartImageId.
                String[] names_img = new String[aChartItemHead.aList_chart_graphics
                        .size()];
                for (int i = 0; i < names_img.length; i++) {
                    names_img[i] = aChartItemHead.aList_chart_graphics.get(i).name;
                }
                AlertDialog.Builder builder_img = new AlertDialog.Builder(
                        ActivityExcel.this);

                builder_img.setTitle("切换报表图");
                builder_img.setSingleChoiceItems(names_img, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectChartImageId = which;
                            }
                        });
                builder_img.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder_img.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadData();
                            }

                        });
                builder_img.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                            clearData();
                        }
                        return false;
                    }
                });
                dialog = builder_img.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        configurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Landscape hides the top title bar to leave more room; any other orientation shows it. The
     * bottom bar stays hidden either way. The null guard covers a configuration change that
     * arrives before init has found the layouts.
     */
    private void configurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (topTitle_LinearLayout != null && bottom_LinearLayout != null) {
                topTitle_LinearLayout.setVisibility(View.GONE);
                bottom_LinearLayout.setVisibility(View.GONE);
            }

        } else {
            if (topTitle_LinearLayout != null && bottom_LinearLayout != null) {
                topTitle_LinearLayout.setVisibility(View.VISIBLE);
                bottom_LinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolling past the top of the grid loads the previous page; on page 1 nothing happens.
     */
    @Override
    public void onScrollEnvent_Top(boolean isScrollTop) {
        if (isScrollTop) {
            if (pageNoNow > 1) {
                pageNoNow--;
            } else {
                return;
            }
            pageChange(pageNoNow);
            showToast(pageNoNow + "/" + this.totalNoPage + "页");
        }
    }

    /**
     * Scrolling past the bottom loads the next page; on the last page nothing happens.
     */
    @Override
    public void onScrollEnvent_Bottom(boolean isScrollBottom) {
        if (isScrollBottom) {
            if (pageNoNow < totalNoPage) {
                pageNoNow++;
            } else {
                return;
            }
            pageChange(pageNoNow);
            showToast(pageNoNow + "/" + this.totalNoPage + "页");
        }
    }

    @Override
    public void onScrollEnvent_Left(boolean isScrollLeft) {
    }


    @Override
    public void onScrollEnvent_Right(boolean isScrolRight) {
    }

    /**
     * Names of the cross-drill targets shown by colclass_operate_fun.
     */
    private String[] namess;
    /**
     * Cross-drill row chosen in the dialog, reset to 0 each time the dialog opens.
     */
    int index = 0;

    /**
     * Offers the report's cross-drill targets; does nothing when the list is null or empty. On OK
     * the current request is decrypted, its report id, where clause and date are replaced by the
     * chosen target's values, and the result is re-encrypted as the new url.
     */
    private void colclass_operate_fun() {
        if (aChartItemHead.crollDrills == null
                || aChartItemHead.crollDrills.size() <= 0) {
            return;
        }
        namess = new String[aChartItemHead.crollDrills.size()];
        for (int i = 0; i < namess.length; i++) {
            namess[i] = aChartItemHead.crollDrills.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityExcel.this);
        builder.setTitle("请选择");
        index = 0;
        builder.setSingleChoiceItems(namess, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index = which;
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Gson gosn = new Gson();
                String urljson = DESUtils.decrypt(aChartItemHead.url);
                ReportReq req = gosn.fromJson(new StringReader(urljson),
                        ReportReq.class);

                //设置像报表id，date，where;
                DrillURL drillRul = gosn
                        .fromJson(
                                new StringReader(
                                        aChartItemHead.crollDrills.get(index).drillURL),
                                DrillURL.class);
                req.setReportId(drillRul.reportId);
                req.setWhere(drillRul.where);
                req.setDate(drillRul.date);

                String url = gosn.toJson(req);
                url = DESUtils.encrypt(url);
                aChartItemHead.url = url;
                // A level is pushed only if the same encrypted request is not already on the
                // stack, so choosing the same target twice adds no duplicate level.
                if (!stackJson.contains(aChartItemHead.url)) {
                    stackName.add(aChartItemHead.crollDrills.get(index).name);
                    stackJson.add(aChartItemHead.url);
                    pushed = true;
                }
                ActivityExcel.this.doTaskExcel();

            }
        });
        builder.create().show();
    }

    /**
     * Column of the last sort click, -1 before any; it decides whether a header click starts a new
     * sort or flips the current one.
     */
    int colSortLast = -1;

    @Override
    public void onClickCellEnvent(Cell cell, TextView tv) {
        // Header clicks act only for colClass "4" (cross-drill) and "2" (sortable); other headers
        // ignore the tap.
        if (cell instanceof CellHeader) {
            CellHeader cellHeader = (CellHeader) cell;
            if (!TextHelper.isEmpty(cellHeader.colClass)) {
                if (cellHeader.colClass.equalsIgnoreCase("4")) {
                    ActivityExcel.this.colclass_operate_fun();
                } else if (cellHeader.colClass.equalsIgnoreCase("2")) {
                    Gson gosn = new Gson();
                    String urljson = DESUtils.decrypt(aChartItemHead.url);
                    ReportReq req = gosn.fromJson(new StringReader(urljson),
                            ReportReq.class);

                    // A new column starts descending and a repeated click flips the order: click
                    // column 3 gives desc, click it again gives asc, then clicking column 5 gives
                    // desc.
                    if (colSortLast != cellHeader.col) {
                        cellHeader.isASC = false;
                    } else {
                        cellHeader.isASC = !cellHeader.isASC;
                    }
                    colSortLast = cellHeader.col;

                    if (cellHeader.isASC) {
                        req.sortType = "asc";
                        cellHeader.sortType = "asc";
                    } else {
                        req.sortType = "desc";
                        cellHeader.sortType = "desc";
                    }

                    req.sort = cellHeader.name;

                    String url = gosn.toJson(req);
                    url = DESUtils.encrypt(url);
                    aChartItemHead.url = url;
                    // The sorted result is drawn into the existing layout: the next loadData skips
                    // init once.
                    isNotInit = true;
                    ActivityExcel.this.doTaskExcel();
                }

            }

        } else {
            // A data cell with a drill link opens the next level: the link's JSON supplies report
            // id, where clause, date, drill dimension and dimension value, the previous sort is
            // cleared, and the new request is fetched from page 1.
            if (!TextHelper.isEmpty(cell.href)) {
                if (cell.href != null && !cell.href.equals("")) {
                    tv.setTextColor(Color.BLUE);
                    // Level "2" marks the header as drilled below the root report.
                    aChartItemHead.level = "2";
                    Gson gosn = new Gson();
                    DrillURL drillRul = gosn.fromJson(
                            new StringReader(cell.href), DrillURL.class);
                    String urljson = DESUtils
                            .decrypt(businessHandler.aChartItemHead.url);
                    ReportReq req = gosn.fromJson(new StringReader(urljson),
                            ReportReq.class);
                    req.setReportId(drillRul.reportId);
                    req.setWhere(drillRul.where);
                    req.setDate(drillRul.date);
                    req.digDim = drillRul.digDim;
                    req.dimValue = drillRul.dimValue;
                    req.sort = "";
                    req.sortType = "";

                    String url = gosn.toJson(req);
                    url = DESUtils.encrypt(url);
                    aChartItemHead.url = url;
                    ActivityExcel.this.dimensionChange(aChartItemHead, null);

                    // The level is named after the clicked cell's value and pushed after the fetch
                    // has started; pushed lets a cancel of that fetch pop it.
                    stackName.add(cell.value);
                    stackJson.add(aChartItemHead.url);
                    pushed = true;
                }
            } else if (cell.value.length() > 6) {
                showToast(cell.value);
            }
        }
    }

    @Override
    public void onLongClickCellEnvent(Cell cell, TextView tv) {
    }

    /**
     * 填充报表内容
     *
     * @param dataReport
     * @return 0表示ok,1表示报表没有格式头数据,2表示没有数据明细
     */
    public int fillData(DataReportTable dataReport) {
        // Lays out the grid in four areas passed to viewExcel.fillData: area 0 holds the first
        // column's header, area 2 the other headers, area 1 the first column's data and area 3 the
        // remaining data. A two-row header is first merged into one row, and the return code tells
        // how far the fill got.
        viewExcel.clear();
        float font_size = getResources()
                .getDimension(R.dimen.font_size);
        boolean islength = false;
        // Base cell size comes from the font dimension: if dip2px gives 30, cells are 210 wide and
        // 60 high, and header cells are 80 high.
        int cellWidth = ToolsUtils.dip2px(ActivityExcel.this, font_size) * 7;
        int cellHeight = ToolsUtils.dip2px(ActivityExcel.this, font_size) * 2;

        int oldWidth = cellWidth;
        //列表头数据
        List<List<CellHeader>> list_tableHeaders = dataReport
                .getList_tableHeaders();
        // The cross-drill targets are taken from each loaded report so the chooser always lists
        // the current ones.
        this.aChartItemHead.crollDrills = dataReport.aList_CrollssDrill;

        // 两层表头合为一层
        if (list_tableHeaders != null && list_tableHeaders.size() == 2) {
            List<List<CellHeader>> new_list_tableHeaders = new ArrayList<List<CellHeader>>();
            List<CellHeader> list_rowLeaf = new ArrayList<CellHeader>();
            List<CellHeader> list_rowHeader = new ArrayList<CellHeader>();
            int i, j;
            for (i = 0; i < list_tableHeaders.size(); i++) {
                for (j = 0; j < list_tableHeaders.get(i).size(); j++) {
                    CellHeader cellHeader = list_tableHeaders.get(i).get(j);
                    // Leaf headers become the single merged row; non-leaf headers only lend their
                    // labels to the leaves below them.
                    if (cellHeader.leaf) {
                        list_rowLeaf.add(cellHeader);
                    } else {
                        list_rowHeader.add(cellHeader);
                    }
                }
            }
            String headerId;
            String parentHeaderId;
            for (i = 0; i < list_rowHeader.size(); i++) {
                headerId = list_rowHeader.get(i).headerId;
                for (j = 0; j < list_rowLeaf.size(); j++) {
                    parentHeaderId = list_rowLeaf.get(j).parentHeaderId;
                    // A leaf is matched to its parent by parentHeaderId, and the parent's label is
                    // put in front of the leaf's, so parent "A" with leaf "B" shows "AB".
                    if (parentHeaderId.equals(headerId)) {
                        list_rowLeaf.get(j).label = list_rowHeader.get(i).label
                                + list_rowLeaf.get(j).label;
                    }
                }

            }

            for (CellHeader item : list_rowLeaf) {
                // Labels over 18 characters keep their first and last 8 characters around "...",
                // so a 25-character label becomes 19 characters.
                if (item.label.length() > 18) {
                    item.label = item.label.substring(0, 8)
                            + "..."
                            + item.label.substring(
                            item.label.length() - 8,
                            item.label.length());
                }
            }

            new_list_tableHeaders.add(list_rowLeaf);
            list_tableHeaders = new_list_tableHeaders;
        }

        // 行标题 列标题
        if (list_tableHeaders != null && list_tableHeaders.size() == 1) {
            // 列宽均分
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int ScreenWidth = display.getWidth();
            int ScreenHeight = display.getHeight();
            int columnCount = list_tableHeaders.get(0).size();
            if (columnCount > 0) {
                // Columns are widened only when the whole table is narrower than the screen: 4
                // columns of 210 on a 1080 screen become 270 each, while 6 columns of 210 keep 210
                // and scroll.
                if (columnCount * cellWidth < ScreenWidth) {
                    cellWidth = ScreenWidth / columnCount;
                }
            }

            // 初始化标题
            int rows_header = list_tableHeaders.size();
            titleName = new String[list_tableHeaders.get(0).size()];
            titleExplain = new String[list_tableHeaders.get(0).size()];
            // One row by one column: only the first header cell is placed in this area; titleName
            // and titleExplain index 0 come from it.
            CellHeader[][] dataHeader = new CellHeader[rows_header][1];
            CellHeader cellHeader;
            for (int i = 0; i < dataHeader.length; i++) {
                for (int j = 0; j < dataHeader[i].length; j++) {
                    // 固定标题的宽度
                    cellHeader = list_tableHeaders.get(i).get(j);
                    dataHeader[i][j] = cellHeader;
                    cellHeader.value = cellHeader.label;
                    titleExplain[j] = cellHeader.title;
                    titleName[j] = cellHeader.label;
                    if (islength) {
                        cellHeader.width = oldWidth;
                    } else {
                        cellHeader.width = cellWidth;
                    }

                    cellHeader.heihgt = cellHeight * 4 / 3;
                    cellHeader.bgResId = R.drawable.form_header;
                    cellHeader.fontColor = Color.BLACK;
                    cellHeader.fontSize = font_size;
                    if (checkIsYWSSFZL()) {
                        cellHeader.bgResId = R.drawable.form_header_ys01;
                    }
                }
            }
            viewExcel.fillData(dataHeader, 0);

            // 初始化数据区列的头
            int rows_right = 1;
            // All headers after the first, one row of them; with a single header this area is
            // empty.
            int cols_right = list_tableHeaders.get(0).size() - 1;
            CellHeader[][] dataHeader2 = new CellHeader[rows_right][cols_right];

            if (checkIsYWSSFZL()) {
                this.button_childChart.setVisibility(View.GONE);
            }

            for (int i2 = 0; i2 < dataHeader2.length; i2++) {
                for (int j2 = 0; j2 < dataHeader2[i2].length; j2++) {
                    // 固定标题的宽度
                    cellHeader = list_tableHeaders.get(0).get(j2 + 1);
                    dataHeader2[i2][j2] = cellHeader;
                    cellHeader.value = cellHeader.label;
                    cellHeader.width = cellWidth;
                    cellHeader.heihgt = cellHeight * 4 / 3;
                    titleExplain[j2 + 1] = cellHeader.title;
                    titleName[j2 + 1] = cellHeader.label;

                    // Sortable headers show a plain sort background unless they are the header's
                    // current sort column, which then shows the asc or desc background and sets
                    // isASC so the next click flips from the server's order.
                    if (!TextHelper.isEmpty(cellHeader.colClass)
                            && cellHeader.colClass.equalsIgnoreCase("2")) {//设置排序的时候，显示箭头
                        if (aChartItemHead.sort != null
                                && aChartItemHead.sort
                                .equalsIgnoreCase(cellHeader.name)) {
                            if (TextHelper.isEmpty(aChartItemHead.sortType)) {
                                cellHeader.bgResId = R.drawable.form_header_sort;
                            } else if (aChartItemHead.sortType
                                    .equalsIgnoreCase("asc")) {
                                cellHeader.isASC = true;
                                cellHeader.bgResId = R.drawable.form_header_sort_asc;
                            } else if (aChartItemHead.sortType
                                    .equalsIgnoreCase("desc")) {
                                cellHeader.isASC = false;
                                cellHeader.bgResId = R.drawable.form_header_sort_desc;
                            }
                        } else {
                            cellHeader.bgResId = R.drawable.form_header_sort;
                        }
                    } else {
                        cellHeader.bgResId = R.drawable.form_header;
                        if (checkIsYWSSFZL()
                                && "4".equalsIgnoreCase(cellHeader.colClass)) {
                            cellHeader.bgResId = R.drawable.form_header_ys02;
                        }
                    }

                    cellHeader.fontColor = Color.BLACK;
                    // Cross-drill headers are drawn in link blue only when the report actually has
                    // drill targets, and for the fixed-title report this also brings back the
                    // child-chart button hidden above.
                    if (!TextHelper.isEmpty(cellHeader.colClass)
                            && cellHeader.colClass.equalsIgnoreCase("4")
                            && dataReport.aList_CrollssDrill != null
                            && dataReport.aList_CrollssDrill.size() > 0) {
                        cellHeader.fontColor = Color.rgb(0x03, 0x6D, 0xCA);
                        if (checkIsYWSSFZL()) {
                            this.button_childChart.setVisibility(View.VISIBLE);
                        }
                    }

                    cellHeader.fontSize = font_size;
                }
            }

            viewExcel.fillData(dataHeader2, 2);

            // 获取数据列的数据
            Cell[][] data;
            List<Map<String, CellData>> list_reportData = dataReport
                    .getList_reportData();
            // 没有数据明细
            if (list_reportData == null || list_reportData.size() <= 0) {
                // Headers have been drawn at this point; only the data areas are left empty.
                return 2;
            }

            // When the report has a totals flag, one extra last row is filled from
            // getMap_totalData, keyed by the same column names as the data rows.
            if (dataReport.total) {
                data = new Cell[list_reportData.size() + 1][1];
            } else {
                data = new Cell[list_reportData.size()][1];
            }
            for (int i = 0; i < data.length; i++) {
                CellData cell;
                if (i == data.length - 1 && dataReport.total) {
                    cell = dataReport.getMap_totalData().get(
                            list_tableHeaders.get(0).get(0).name);
                } else {
                    String name = list_tableHeaders.get(0).get(0).name;
                    cell = list_reportData.get(i).get(name);
                }
                // A missing first-column value becomes the fixed total label on the totals row and
                // "-" elsewhere; an empty value is also shown as "-".
                if (cell == null) {
                    cell = new CellData();
                    if (i == data.length - 1 && dataReport.total) {
                        cell.value = "合计";
                    } else {
                        cell.value = "-";
                    }
                } else {
                    cell.value = cell.colValue;
                    if (TextHelper.isEmpty(cell.value)) {
                        cell.value = "-";
                    }
                    cell.href = cell.drillURL;
                }

                // 固定标题的宽度
                data[i][0] = cell;
                if (islength) {
                    cell.width = oldWidth;
                } else {
                    cell.width = cellWidth;
                }

                cell.heihgt = cellHeight;
                cell.bgResId = R.drawable.form_right;
                cell.fontColor = Color.BLACK;
                // Cells that carry a drill link are drawn in link blue; onClickCellEnvent drills
                // only into such cells.
                if (!TextHelper.isEmpty(cell.href)) {//设置颜色
                    cell.fontColor = Color.rgb(0x03, 0x6D, 0xCA);
                }
                cell.fontSize = font_size;
            }
            viewExcel.fillData(data, 1);

            // 获取数据列的数据
            if (dataReport.total) {
                // The body has one column fewer than the headers because the first column is drawn
                // in its own area; header j + 1 supplies column j.
                data = new Cell[list_reportData.size() + 1][list_tableHeaders.get(0).size() - 1];
            } else {
                data = new Cell[list_reportData.size()][list_tableHeaders.get(0).size() - 1];
            }
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[i].length; j++) {

                    // Placeholder only; every branch below replaces it with the looked-up or newly
                    // made CellData.
                    data[i][j] = new Cell();
                    CellHeader aCellHeader = list_tableHeaders.get(0).get(j + 1);
                    CellData cell;
                    if (i == data.length - 1 && dataReport.total) {
                        cell = dataReport.getMap_totalData()
                                .get(list_tableHeaders.get(0).get(j + 1).name);
                    } else {
                        cell = list_reportData.get(i).get(
                                list_tableHeaders.get(0).get(j + 1).name);
                    }
                    if (cell == null) {
                        cell = new CellData();
                        cell.value = "-";
                        data[i][j] = cell;
                    } else {
                        data[i][j] = cell;
                        cell.value = cell.colValue;
                        cell.href = cell.drillURL;
                        // Sortable columns are right-aligned; cross-drill columns show the name
                        // from the drill JSON instead of the raw value.
                        if (!TextHelper.isEmpty(aCellHeader.colClass)
                                && (aCellHeader.colClass.equals("2"))) {
                            cell.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        } else if (!TextHelper.isEmpty(aCellHeader.colClass)
                                && (aCellHeader.colClass.equals("4"))) {
                            String str_json = cell.drillURL;
                            if (!TextHelper.isEmpty(str_json)) {
                                Gson gson = new Gson();
                                // 只取出|之前的string进行转化
                                if (str_json.indexOf("|") != -1) {
                                    str_json = str_json.substring(0,
                                            str_json.indexOf("|"));
                                    cell.href = str_json;
                                }
                                try {
                                    DrillURL drillUrl = gson.fromJson(str_json,
                                            DrillURL.class);
                                    cell.value = drillUrl.name;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    cell.width = cellWidth;

                    cell.heihgt = cellHeight;
                    cell.bgResId = R.drawable.form_right;
                    cell.fontColor = Color.BLACK;
                    if (cell != null && !TextHelper.isEmpty(cell.href)) {
                        cell.fontColor = Color.rgb(0x03, 0x6D, 0xCA);// 设置颜色
                    }

                    cell.fontSize = font_size;
                }
            }

            viewExcel.fillData(data, 3);

        } else {
            // Reached when there are no header rows or more than two; the grid was cleared at the
            // start and stays empty.
            return 1;
        }

        return 0;
    }

    private String[] titleName;
    private String[] titleExplain;

    /**
     * Filled by ButterKnife.bind in init through the matching view binder, which is why these
     * fields are not private.
     */
    @Bind(R.id.page_no)
    TextView pageNo;
    @Bind(R.id.page_up)
    TextView pageUp;
    @Bind(R.id.page_down)
    TextView pageDown;
    @Bind(R.id.tv_total)
    TextView tvTotal;

    /**
     * Date picker used by dialog id 0; the created dialog is reused across showings because the
     * activity manages it.
     */
    public static class MyDatePickDialog extends DatePickerDialog {

        public MyDatePickDialog(Context context,
                                OnDateSetListener callBack, int year, int monthOfYear,
                                int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        public MyDatePickDialog(Context context, int theme,
                                OnDateSetListener callBack, int year, int monthOfYear,
                                int dayOfMonth) {
            super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        }

        /**
         * An empty body skips DatePickerDialog's own onStop; on platform versions where that
         * method reports the picked date, closing or cancelling the dialog would otherwise also
         * call onDateSet and start a fetch.
         */
        @Override
        protected void onStop() {
            // 不调用父类实现
        }

    }
}
