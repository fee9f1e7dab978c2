package com.ai.ui.assispoor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.dbutil.DatabaseAdapter;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.test.AppTest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book on the bundled org database, as zhangsan (E001, 锦江区扶贫办) of the stand-in's data. */
@Config(qualifiers = "w360dp-h1400dp")
public class ContactsTest extends AppTest {

    @Before
    public void signInAndCopyDatabase() throws Exception {
        GlobalStore.setEmpInfo(backend.store.mapper.readValue(backend.store.user("E001").get("empInfo"), EmpInfo.class));
        DatabaseAdapter.getIntance(RuntimeEnvironment.getApplication()).writeDB2dataFromRaw(true);
        EMClient.getInstance().logout(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static ContactsActivity contacts(String... fromAndWhich) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class);
        intent.putExtra("from", fromAndWhich.length > 0 ? fromAndWhich[0] : "homeActivity");
        if (fromAndWhich.length > 1) intent.putExtra("selectWhich", fromAndWhich[1]);
        return start(ContactsActivity.class, intent);
    }

    /** The rows a list shows, as the text of textId in each. */
    static List<String> rows(Activity activity, int listId, int textId) {
        idle();
        ListView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(Activity activity, int listId, int position, int viewId) {
        idle();
        return ((ListView) activity.findViewById(listId)).getChildAt(position).findViewById(viewId);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks a dialog's list item or button (DialogNormal's dn_list / dn_left ...). */
    static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dn_list);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dn_title)).getText().toString();
    }

    @Test
    public void opensOnTheUsersOrganisationWalksDownAndBackUp() {
        ContactsActivity activity = contacts();
        assertEquals("锦江区扶贫办", text(activity, R.id.tv_org_name));
        assertEquals(Arrays.asList("锦江区书院街道", "锦江区农业农村局"), rows(activity, R.id.lv_org, R.id.tvContent));
        assertEquals(Arrays.asList("张三", "王强", "王芳", "王磊", "王敏", "刘洋"), rows(activity, R.id.lv_operator, R.id.tvContent));

        row(activity, R.id.lv_org, 0, R.id.rl_content).performClick();
        idle();
        assertEquals("锦江区书院街道", text(activity, R.id.tv_org_name));
        assertEquals(Arrays.asList("锦江区幸福村"), rows(activity, R.id.lv_org, R.id.tvContent));
        assertEquals(Arrays.asList("王静", "王丽", "王军", "王勇"), rows(activity, R.id.lv_operator, R.id.tvContent));

        activity.onBackPressed();
        assertEquals("锦江区扶贫办", text(activity, R.id.tv_org_name));
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aPersonCanBeCalledAndMessaged() {
        ContactsActivity activity = contacts();
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        assertEquals("您选择的是:王强", dialogTitle());
        choose(1);
        assertEquals("王强:13900000101", dialogTitle());
        press(R.id.dn_left);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());

        EMClient.getInstance().login("1001", "1001", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        choose(0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("2001", chat.getStringExtra("userId"));
    }

    @Test
    public void noMessageToOneselfNorWithoutTheChatServer() {
        ContactsActivity activity = contacts();
        row(activity, R.id.lv_operator, 0, R.id.rl_content).performClick();
        idle();
        choose(0);
        assertEquals("不能给自己发送消息！", ShadowToast.getTextOfLatestToast());
        row(activity, R.id.lv_operator, 1, R.id.rl_content).performClick();
        idle();
        choose(0);
        assertEquals("没有连接到聊天服务器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
