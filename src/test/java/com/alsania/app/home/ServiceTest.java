/*
 * Checks the service screen reached from a goods' details: an empty send is refused with a toast,
 * and two sends appear in order. click, next and waitFor come from ShopServerTest.
 */
package com.alsania.app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsania.app.R;
import com.alsania.app.ShopServerTest;
import com.alsania.app.ui.activity.home.GoodsDetailsActivity;
import com.alsania.app.ui.activity.home.ServiceActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods details' service button opens the service messages, where an empty message is refused
 * and a sent one is listed after the earlier ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends ShopServerTest {

    @Test
    public void serviceMessagesAreSentAndListed() {
        login("13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", "1");
        // The details screen is built directly for goods "1" rather than reached from a list.
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        click(details, R.id.tv_service);
        ServiceActivty service = next(details, ServiceActivty.class);
        EditText content = service.findViewById(R.id.et_content);
        LinearLayout messages = service.findViewById(R.id.layout_messages);

        // With an empty field, only the toast appears and nothing is listed.
        click(service, R.id.btn_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        for (String text : new String[]{"有货吗", "何时发货"}) {
            content.setText(text);
            click(service, R.id.btn_send);
            // The field is cleared once a send is handled, so waiting for it keeps the second send
            // from overlapping the first.
            waitFor(() -> content.length() == 0);
        }
        waitFor(() -> messages.getChildCount() == 2);
        // The later message is the last child of the list.
        assertEquals("何时发货", ((TextView) messages.getChildAt(1)).getText().toString());
    }
}
