package com.ai.ui.assispoor.poor;

import com.ai.ui.assispoor.main.WebActivity;

/**
 * 贫困户H5页面: opened by appObj.toPoorHouse with the extras "url" and "from" (the title);
 * it is a WebActivity page with the same appObj bridge.
 */
public class PoorHouseH5Activity extends WebActivity {
}
