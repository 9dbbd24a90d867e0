package com.lanrevex.labs.faceswaplive;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrevex.labs.faceswaplive.databinding.ActivityEntryBinding;
import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacePickerTest {
    @Before
    public void setUp() { TestDevice.install(); ShadowLog.stream = System.out; }

    @Test
    public void explore() throws Exception {
        final EntryActivity a = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ActivityEntryBinding b = DataBindingUtil.findBinding(a.findViewById(R.id.mainFrame));
        System.out.println("binding " + b);
        b.facesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = b.facesListView;
        System.out.println("rv vis " + rv.getVisibility() + " w " + rv.getWidth() + " children " + rv.getChildCount() + " adapter " + rv.getAdapter() + " count " + (rv.getAdapter()==null?-1:rv.getAdapter().getItemCount()));
        rv.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 5000, 200);
        System.out.println("after layout children " + rv.getChildCount());
        for (FacePickerItemVM i : a.getViewModel().facePickerItems) System.out.println(i.getImagePath() + " " + i.getAppMode());
        View item = rv.getChildAt(0).findViewById(R.id.imageView);
        item.performClick();
        try { TestDevice.idleUntil(() -> { org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50)); return a.processor.getFaceImage() != null; }); } catch (AssertionError e) { System.out.println("TIMEOUT"); for (java.util.Map.Entry<Thread, StackTraceElement[]> e2 : Thread.getAllStackTraces().entrySet()) { System.out.println("THREAD " + e2.getKey().getName()); for (StackTraceElement st : e2.getValue()) System.out.println("   ." + st); } return; }
        System.out.println("face " + a.processor.getFaceID() + " " + a.processor.getFaceImage().getWidth() + " verts " + a.processor.getFaceVertices().length);
        System.out.println(ShadowLog.getLogsForTag("FSL").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()));
    }
}
