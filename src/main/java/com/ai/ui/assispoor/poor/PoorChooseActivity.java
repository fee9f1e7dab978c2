/*
 * Lets the user pick poor households from a paged, searchable list fetched from the server, and
 * hands the choice back through LedgerStoreHouse's shared map. On entry it clones the selection
 * set and the code-to-PoorInfo map saved there, so edits stay in private copies until the confirm
 * button writes them back and finishes with RESULT_OK. Search, pull-down and pull-up each set
 * CurrentPage and the query keys in DataToRequest, then call RequestPoorList.Request. The reply
 * arrives in receivePoorListData, where RequestByPTRListView and pullState decide whether the page
 * replaces the list or is appended to it.
 */
package com.ai.ui.assispoor.poor;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.adapter.poor.PoorListAdapter;
import com.ai.assispoor.R;
import com.ai.model.ledger.LedgerClassTransHelper;
import com.ai.model.ledger.LedgerStoreHouse;
import com.ai.model.ledger.PoorInfo;
import com.ai.model.ledger.PoorList;
import com.ai.model.ledger.RequestPoorList;
import com.ai.partybuild.protocol.poor.poor101.rsp.PoorInfos;
import com.ai.ui.comm.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.HashSet;

public class PoorChooseActivity extends BaseActivity implements RequestPoorList.PoorListTask {

    private RequestPoorList requestPoorList;
    /**
     * Request parameters: CurrentPage as a string, QueryPoorCondition as the search text, and
     * QueryPoorType; each request path updates these keys before calling Request.
     */
    private HashMap<String, Object> DataToRequest = new HashMap<String, Object>();

    private LedgerClassTransHelper ledgerClassTransHelper;

    // 从外部类映射来的选中poorCode和poorCode到poorInfo的映射
    // 外部选择页面需要映射来进行选择好贫困户后的UI展示
    private HashSet<String> selectPoorCode;
    private HashMap<String, PoorInfo> poorCodeToPoorInfo;
    private HashMap<String, Object> sharedData;

    // 与PoorListAdapter绑定的数据源
    private HashMap<String, Object> poorDataMap = new HashMap<String, Object>();
    private PoorListAdapter poorListAdapter;

    private PullToRefreshListView plv_poor_list;
    private Button btn_create_ledger;
    // 搜索栏目
    private EditText edt_search;
    private TextView tv_search;

    //记录上拉下拉
    private Integer pullState;
    /**
     * pullState is null until the first pull. It is read only when RequestByPTRListView is true,
     * which only the pull handlers set, and each of them sets pullState at the same time.
     */
    private Integer PullDown = 0;
    private Integer PullUp = 1;

    /**
     * False for the first load and for searches, so their results always replace the list; true
     * for pulls, where pullState chooses between replacing and appending.
     */
    private Boolean RequestByPTRListView = false;

    //记录返回列表当前页数
    private int CurrentPage = 1;

    /**
     * Sent as QueryPoorType: QueryAll goes with an empty condition, QuerySearch with the typed
     * text.
     */
    private String QueryAll = "0";
    private String QuerySearch = "1";

    /**
     * Kept across requests so pulls query the same way as the last search.
     */
    private String QueryType = QueryAll;

    /**
     * 原始贫困户列表
     */
    private PoorList PoorList = new PoorList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_list);
        initTitleBar();

        ledgerClassTransHelper = new LedgerClassTransHelper();
        sharedData = LedgerStoreHouse.getInstance().getSharedHashMap();

        // 进入时复制上一次选中的贫困户信息
        if (sharedData.get("SelectPoorCode") != null) {
            // clone makes a shallow copy of the set and of the map, so changes to these working
            // copies leave the saved selection as it was unless the confirm button stores them.
            selectPoorCode = (HashSet<String>) ((HashSet<String>) sharedData
                    .get("SelectPoorCode")).clone();
            poorCodeToPoorInfo = (HashMap<String, PoorInfo>) ((HashMap<String, PoorInfo>) sharedData
                    .get("PoorCodeToPoorInfo")).clone();
        } else {
            selectPoorCode = new HashSet<String>();
            poorCodeToPoorInfo = new HashMap<String, PoorInfo>();
        }

        // 通过ID指定
        btn_create_ledger = (Button) findViewById(R.id.btn_create_ledger);

        btn_create_ledger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Replaces the saved selection with the working copies; only this path commits the
                // changes.
                sharedData.put("SelectPoorCode", selectPoorCode);
                sharedData.put("PoorCodeToPoorInfo", poorCodeToPoorInfo);

                setResult(RESULT_OK); // 表明数据附加内容已经保存好了
                finish();
            }
        });

        // 搜索栏EditeText搜索框
        edt_search = (EditText) findViewById(R.id.edt_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty box means list everything; any other text, even a single space, is sent
                // as a search condition.
                if ("".equals(edt_search.getText().toString())) {

                    QueryType = QueryAll;

                    // 渴望收到的数据应当是一个全新的List,而不追加在以前的List上
                    // 综上，RequestByPTRListView置为false，给receive方法用于判断是否是新的List
                    RequestByPTRListView = false;
                    CurrentPage = 1;
                    DataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
                    DataToRequest.put("QueryPoorCondition", "");
                    DataToRequest.put("QueryPoorType", QueryType);
                    requestPoorList.Request();
                } else {
                    QueryType = QuerySearch;
                    // 渴望收到的数据应当是一个全新的List,而不追加在以前的List上
                    // 综上，RequestByPTRListView置为false，给receive方法用于判断是否是新的List
                    RequestByPTRListView = false;
                    CurrentPage = 1;
                    DataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
                    DataToRequest.put("QueryPoorCondition", edt_search.getText().toString());
                    DataToRequest.put("QueryPoorType", QueryType);
                    requestPoorList.Request();
                }

            }
        });

        DataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
        DataToRequest.put("QueryPoorCondition", "");
        DataToRequest.put("QueryPoorType", QueryType);

        requestPoorList = new RequestPoorList(DataToRequest, this,
                this);
        // First load: page 1 of the full list, with RequestByPTRListView still false so the reply
        // replaces the list.
        requestPoorList.Request();

        // ListView数据源
        plv_poor_list = (PullToRefreshListView) findViewById(R.id.plv_poor_list);

        // The adapter gets the working selection set and map through poorDataMap, the same objects
        // the confirm button later stores in sharedData.
        poorDataMap.put("SelectPoorCode", selectPoorCode);
        poorDataMap.put("PoorCodeToPoorInfo", poorCodeToPoorInfo);
        poorDataMap.put("PoorList", PoorList);

        // ListView列表装载
        poorListAdapter = new PoorListAdapter(this, poorDataMap);
        plv_poor_list.setAdapter(poorListAdapter);

        // PullToRefreshListView上下拉刷新设定
        plv_poor_list.setMode(PullToRefreshBase.Mode.BOTH);

        plv_poor_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Shows the time of this refresh as the last-updated label in the pull header.
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pullState = PullDown;
                // RequestByPTRListView：PullToRefreshListView的数据请求
                RequestByPTRListView = true;
                // Pull-down always restarts at page 1, keeping the last search text and type.
                CurrentPage = 1;
                DataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
                DataToRequest.put("QueryPoorType", QueryType);

                requestPoorList.Request();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pullState = PullUp;
                RequestByPTRListView = true;
                // Pull-up asks for the next page, for example page 3 becomes 4; a failed reply
                // sets it back to 3 in receivePoorListFailed.
                CurrentPage = CurrentPage + 1;

                DataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
                DataToRequest.put("QueryPoorType", QueryType);
                requestPoorList.Request();
            }
        });
    }

    private void initTitleBar() {
        /**
         * 左按钮返回
         */
        setLeftBack();
        /**
         * 设置标题
         */
        setTitle("选择贫困户");

    }

    @Override
    public void receivePoorListData(HashMap<String, Object> result) {

        // Any State other than "success" ends the refresh animation and keeps the list; a failed
        // pull-up puts CurrentPage back, so the next pull-up asks for that page again.
        if ("success".equals(result.get("State"))) {
            // 通过PoorInfos转换成本地Java定义的PoorList
            // 因为服务器端返回的为PoorInfos，而非PoorList类，进而，对接转换为PoorList类
            if (RequestByPTRListView) {
                // Pull-up appends the converted page to the current PoorList; pull-down and search
                // replace PoorList with a new object built from the reply.
                if (pullState == PullUp) {
                    PoorList.addPoorListToLast(ledgerClassTransHelper.ResponsePoorInfosToLocal((PoorInfos) result.get("PoorInfos")));
                } else {
                    PoorList = ledgerClassTransHelper.ResponsePoorInfosToLocal((PoorInfos) result.get("PoorInfos"));
                }
            } else {
                PoorList = ledgerClassTransHelper.ResponsePoorInfosToLocal((PoorInfos) result.get("PoorInfos"));
            }

            putPoorListIntoUI();
        } else {
            receivePoorListFailed();
        }
    }

    /**
     * 数据请求失败时的响应处理
     */
    private void receivePoorListFailed() {

        // Only a pull-up advanced the page, so only it is rolled back; searches and pull-down
        // always request page 1.
        if (RequestByPTRListView && pullState == PullUp) {
            CurrentPage = CurrentPage - 1;
        }
        plv_poor_list.onRefreshComplete();

    }

    /**
     * 贫困户属性加入统一的哈希映射
     */

    private void putPoorListIntoUI() {
        // An appended page grows the PoorList object already held in poorDataMap, so the adapter
        // is only notified. A replaced list is a new object, so it is stored in the map and bound
        // through a new adapter.
        if (RequestByPTRListView) {
            if (pullState == PullUp) {
                poorListAdapter.notifyDataSetChanged();
            } else {
                poorDataMap.put("PoorList", PoorList);
                poorListAdapter = new PoorListAdapter(this, poorDataMap);
                plv_poor_list.setAdapter(poorListAdapter);
            }
        } else {
            poorDataMap.put("PoorList", PoorList);
            poorListAdapter = new PoorListAdapter(this, poorDataMap);
            plv_poor_list.setAdapter(poorListAdapter);
        }
        // Ends the pull animation after every successful reply, including those of searches and
        // the first load.
        plv_poor_list.onRefreshComplete();
    }

}
