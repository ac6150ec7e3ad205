/*
 * Acts as a one-shot completion signal: whichever of the complete, failure or success callbacks
 * fires first counts the latch down, so a thread waiting on the latch wakes up however the task
 * ends. Both values of mode lead to the same countdown.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements OnCompleteListener, OnFailureListener, OnSuccessListener {
    public int mode;
    /**
     * The count starts at one, so the first callback releases every waiter; later callbacks find
     * the count at zero and change nothing.
     */
    public final CountDownLatch latch;

    /**
     * The argument is ignored; it only selects the constructor that sets mode to 0.
     */
    public LatchCallback(int i) {
        this.mode = 0;
        this.latch = new CountDownLatch(1);
    }

    public LatchCallback() {
        this.mode = 1;
        this.latch = new CountDownLatch(1);
    }

    /**
     * The argument is ignored; this delegates to the no-argument constructor, which already sets
     * mode to 1.
     */
    public LatchCallback(Object object) {
        this();
        mode = 1;
    }

    @Override
    public final void onComplete() {
        CountDownLatch countDownLatch;

        switch (mode) {
            case 0:
                countDownLatch = latch;
                countDownLatch.countDown();
                break;
            default:
                countDownLatch = latch;
                countDownLatch.countDown();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        CountDownLatch countDownLatch;

        switch (mode) {
            case 0:
                countDownLatch = latch;
                countDownLatch.countDown();
                break;
            default:
                countDownLatch = latch;
                countDownLatch.countDown();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        CountDownLatch countDownLatch;

        switch (mode) {
            case 0:
                countDownLatch = latch;
                countDownLatch.countDown();
                break;
            default:
                countDownLatch = latch;
                countDownLatch.countDown();
        }
    }
}
