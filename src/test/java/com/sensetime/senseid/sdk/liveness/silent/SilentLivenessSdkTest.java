/*
 * Robolectric tests of the silent-liveness SDK's Java layer with no native library loaded. The
 * first test goes through the static SilentLivenessApi facade and expects init to report
 * STID_E_PLATFORM_NOT_SUPPORTED. The next two build an OfflineSilentLivenessService and replace
 * its mLibrary with HeldLibrary, whose latch keeps the service's task thread busy, so the order of
 * frames, timeouts, stopDetection, init and release can be fixed. The last test overrides the
 * library's native wrapper methods so chosen detection results reach inputData directly.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import static org.junit.Assert.*;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The SDK's Java layer without its native libraries: init fails before the license check, nothing passes. */
@RunWith(RobolectricTestRunner.class)
public class SilentLivenessSdkTest {

    @Test
    public void initFailsWhenTheNativeLibraryDidNotLoad() throws Exception {
        // A one-element array lets the anonymous listener store a code the test can read; only the
        // first reported failure is kept.
        ResultCode[] failure = new ResultCode[1];
        OnLivenessListener listener = new OnLivenessListener() {
            public void onInitialized() { fail("initialized without the native library"); }
            public void onFailure(ResultCode code, byte[] pb, List images, List<Rect> rects) { if (failure[0] == null) failure[0] = code; }
            public void onSuccess(byte[] pb, List images, List<Rect> rects) { fail("passed without the native library"); }
            public void onFaceStatusChanged(int position, FaceOcclusion occlusion, int distance) { }
        };
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        // The five paths point at files in the app's files dir that are never created; the
        // expected failure comes from the missing native library.
        SilentLivenessApi.init(RuntimeEnvironment.getApplication(), dir + "a.lic", dir + "1", dir + "2", dir + "3", dir + "4", listener);
        SilentLivenessApi.start();
        // A 640x480 NV21 frame takes 640*480*3/2 = 460800 bytes, which is a full Y plane plus a
        // half-size interleaved chroma plane.
        SilentLivenessApi.inputData(new byte[640 * 480 * 3 / 2], com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat.NV21,
                new com.sensetime.senseid.sdk.liveness.silent.common.type.Size(640, 480), new Rect(0, 0, 100, 100), true, 270);
        // The listener's callbacks are run by idling the main looper from this thread. The loop
        // idles every 20 ms for at most 100 rounds (about 2 s) and stops as soon as a failure has
        // been recorded.
        for (int i = 0; i < 100 && failure[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The load flag stays false, which the test pairs with the failure code below.
        assertFalse(AbstractSilentLivenessLibrary.sLibraryLoaded);
        assertEquals(ResultCode.STID_E_PLATFORM_NOT_SUPPORTED, failure[0]);
        SilentLivenessApi.release();
    }

    /** The library with its native work left out: each frame it is handed is kept as it came and as it was when the
     *  call ended; while {@code hold} is shut, a frame or a new timeout keeps the task thread waiting. */
    static class HeldLibrary extends OfflineSilentLivenessLibrary {
        /**
         * Starts open (count 0), so calls pass straight through until a test swaps in a latch of 1
         * before the call it wants to hold. The field is volatile because the test thread replaces
         * the latch while the task thread reads it.
         */
        volatile CountDownLatch hold = new CountDownLatch(0);
        /**
         * Copy-on-write lists, because the task thread appends to them while the test thread polls
         * their sizes.
         */
        final List<byte[]> came = new CopyOnWriteArrayList<>();
        final List<byte[]> left = new CopyOnWriteArrayList<>();

        /**
         * Waits at most 5 s and then carries on even if the latch is still shut, so a missed
         * countDown stalls the task thread no longer than that. An interrupt becomes an
         * AssertionError on the task thread.
         */
        private void await() {
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void inputData(byte[] data, PixelFormat format, Size size, Rect containerRect, boolean frontCamera,
                              int cameraOrientation, Object extra) {
            // Cloning on entry and again on exit records the buffer at both moments. If the caller
            // reused or overwrote the array while the call was held, the copy in left would differ
            // from the one in came.
            came.add(data.clone());
            await();
            left.add(data.clone());
        }

        @Override
        public void setDetectTimeout(int second) {
            // Holds the task thread just as a frame does, so a timeout queued first keeps every
            // later task waiting behind it.
            await();
        }
    }

    /**
     * Polls at most 250 times at 20 ms (about 5 s) and returns silently on timeout, so the
     * assertions that follow report any failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * Fills every byte with value, so frames differ in all 460800 bytes; for example frame(1) and
     * frame(2) never compare equal under assertArrayEquals.
     */
    private static byte[] frame(int value) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) value);
        return frame;
    }

    @Test
    public void eachFrameReachesTheLibraryWhole() throws Exception {
        OfflineSilentLivenessService service = new OfflineSilentLivenessService();
        service.start();
        HeldLibrary library = new HeldLibrary();
        // mLibrary is swapped after start() but before any input, so every task queued afterwards
        // reaches HeldLibrary.
        service.mLibrary = library;
        Size size = new Size(640, 480);
        Rect rect = new Rect(0, 0, 100, 100);

        // a frame that comes while the library still reads the last one leaves that one as it was
        library.hold = new CountDownLatch(1);
        service.inputData(frame(1), PixelFormat.NV21, size, rect, true, 270);
        // Waiting until came has one entry ensures frame 1 is inside the library before frame 2 is
        // sent.
        waitFor(() -> library.came.size() == 1);
        // Frame 2 arrives while frame 1 is still held. The first entry of left equals frame(1), so
        // the bytes the library was reading were not replaced by frame 2's.
        service.inputData(frame(2), PixelFormat.NV21, size, rect, true, 270);
        library.hold.countDown();
        waitFor(() -> library.left.size() == 1);
        assertArrayEquals(frame(1), library.left.get(0));

        // detection stopped while a frame waits its turn behind other work: that frame still goes in
        waitFor(service.mTasks::isEmpty);
        library.hold = new CountDownLatch(1);
        // The timeout occupies the task thread on the shut latch, frame 3 queues behind it, and
        // stopDetection runs before the latch opens. A second left entry equal to frame(3) means
        // the queued frame was still delivered.
        service.setDetectTimeout(10);
        service.inputData(frame(3), PixelFormat.NV21, size, rect, true, 270);
        service.stopDetection();
        library.hold.countDown();
        // waitFor does not fail on its own, so the size assertion that follows is what reports a
        // missing frame.
        waitFor(() -> library.left.size() == 2);
        assertEquals(2, library.left.size());
        assertArrayEquals(frame(3), library.left.get(1));
        service.release();
    }

    @Test
    public void releaseRightAfterInitSilencesTheListener() throws Exception {
        OfflineSilentLivenessService service = new OfflineSilentLivenessService();
        service.start();
        HeldLibrary library = new HeldLibrary();
        service.mLibrary = library;
        // The latch is shut before the timeout is queued, so init is certain to queue behind a
        // busy task thread.
        library.hold = new CountDownLatch(1);
        service.setDetectTimeout(10); // the task thread is busy, so init waits its turn
        List<String> heard = new ArrayList<>();
        OnLivenessListener listener = new OnLivenessListener() {
            public void onInitialized() { heard.add("initialized"); }
            public void onFailure(ResultCode code, byte[] pb, List images, List<Rect> rects) { heard.add(String.valueOf(code)); }
            public void onSuccess(byte[] pb, List images, List<Rect> rects) { heard.add("success"); }
            public void onFaceStatusChanged(int position, FaceOcclusion occlusion, int distance) { heard.add("status"); }
        };
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        // release is called while init is still queued; only then does the latch open and the
        // queue drain.
        service.init(RuntimeEnvironment.getApplication(), dir + "a.lic", dir + "1", dir + "2", dir + "3", dir + "4", listener);
        service.release();
        library.hold.countDown();
        waitFor(service.mTasks::isEmpty);
        // Idling runs any callbacks the drained tasks posted to the main looper, so the empty list
        // really means the listener heard nothing.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), heard);
    }

    @Test
    public void aFrameWithoutADetectionResultWaitsForTheNext() {
        // Holds what the overridden wrapperInput returns; it is still null when the first frame
        // goes in.
        DetectResult[] results = new DetectResult[1];
        // The native entry points are replaced with fixed answers: begin and end report 0, and
        // input returns whatever results[0] holds, so no native code runs.
        OfflineSilentLivenessLibrary library = new OfflineSilentLivenessLibrary() {
            @Override public int wrapperBegin(int nativeType) { return 0; }
            @Override public int wrapperEnd() { return 0; }
            @Override public DetectResult wrapperInput(byte[] data, int width, int height, int format, int imageOrientation,
                                                       int cameraOrientation, double timeStamp) { return results[0]; }
        };
        List<Integer> distances = new ArrayList<>();
        library.mLivenessListener = new OnLivenessListener() {
            public void onInitialized() { }
            public void onFailure(ResultCode code, byte[] pb, List images, List<Rect> rects) { fail("failed: " + code); }
            public void onSuccess(byte[] pb, List images, List<Rect> rects) { fail("passed"); }
            public void onFaceStatusChanged(int position, FaceOcclusion occlusion, int distance) { distances.add(distance); }
        };
        // The status is set and prepare is asserted to answer OK before any frame is fed.
        library.changeLibraryStatus(1);
        assertEquals(ResultCode.OK, library.prepare(1));
        Size size = new Size(640, 480);
        Rect rect = new Rect(0, 0, 100, 100);
        library.inputData(frame(1), PixelFormat.NV21, size, rect, true, 270, null); // no result for this frame
        results[0] = new DetectResult();
        results[0].faceDistance = -1; // the next one: the face too far away
        results[0].faceOcclusion = new FaceOcclusion(0, 1, 1, 1);
        library.inputData(frame(2), PixelFormat.NV21, size, rect, true, 270, null);
        // Only the second frame produced a status callback, with distance -1. The first frame's
        // null result caused no callback and no failure, since the listener fails the test on any
        // onFailure or onSuccess.
        assertEquals(List.of(-1), distances);
    }
}
