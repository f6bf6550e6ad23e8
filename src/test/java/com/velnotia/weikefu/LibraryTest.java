/*
 * Exercises the library base classes through app subclasses: the empty row of MessageAdapter,
 * ActivityCollector.finishAll over real screens, and the visibility check of LazyLoadFrament
 * through ChildeMessageFrament.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.imsdk.IMCloud;
import com.velnotia.weikefu.IMbean.Conversation;
import com.velnotia.weikefu.adpater.MessageAdapter;
import com.velnotia.weikefu.ui.frament.ChildeMessageFrament;

import net.blue.dev.android.utils.ActivityCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void emptyListShowsOneNoDataRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter(activity, R.layout.item_conversation);
        adapter.setData(new ArrayList<Conversation>());
        assertEquals(1, adapter.getItemCount());
        // Drives the adapter without a RecyclerView. The view type comes from position 0, and
        // binding the placeholder calls no convert, so an empty list never indexes into mData.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder((net.blue.dev.android.baseRlvAdapter.BaseViewHolder) holder, 0);
        assertEquals("暂无数据", ((TextView) holder.itemView).getText().toString());
    }

    @Test
    public void finishAllClosesEveryRegisteredScreenOnce() {
        // Clears whatever earlier tests left registered, since the collector is one shared
        // instance.
        ActivityCollector.getAcitivityCollector().finishAll();
        // The assertions rely on both screens registering themselves when created.
        StarLoginActivity start = Robolectric.buildActivity(StarLoginActivity.class).setup().get();
        NewLonginActivity login = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        ActivityCollector.getAcitivityCollector().finishAll();
        assertTrue(start.isFinishing());
        assertTrue(login.isFinishing());
        NewLonginActivity later = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        // The list was cleared, so a screen created afterwards is not finished by the earlier
        // call.
        assertFalse(later.isFinishing());
    }

    @Test
    public void lazyLoadWaitsUntilTheFragmentIsVisible() {
        IMCloud.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChildeMessageFrament fragment = ChildeMessageFrament.newInstance(2);
        // The hint is false before the view exists, so the check at the end of onCreateView sees a
        // hidden fragment and skips lazyLoad, and tv_type stays empty.
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView type = (TextView) fragment.getView().findViewById(R.id.tv_type);
        assertEquals("", type.getText().toString());
        fragment.setUserVisibleHint(true);
        // Turning the hint on with the view in place runs lazyLoad, which shows the type passed to
        // newInstance.
        assertEquals("2", type.getText().toString());
    }
}
