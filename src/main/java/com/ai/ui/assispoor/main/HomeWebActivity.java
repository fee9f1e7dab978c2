package com.ai.ui.assispoor.main;

/**
 * 我的贫困户: the main screen's H5 tab, a WebActivity without its title bar (from "我的贫困户").
 */
public class HomeWebActivity extends WebActivity {
}
