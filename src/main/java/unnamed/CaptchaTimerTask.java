/*
 * Updates a TimerButtonTask's timer button, with kind choosing between a countdown label on a
 * disabled button and the stopped label on a re-enabled one.
 */
package unnamed;

import app.camera.TimerButtonTask;

public final class CaptchaTimerTask implements Runnable {
    public final int kind;
    public final Object target;

    public CaptchaTimerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 restores and enables the button, kind 1 shows the countdown and disables it
        switch (this.kind) {
            default: {
                throw null;
            }
            // The label joins the remaining seconds with the counting-state text, so 5 seconds and
            // a text of " s" give "5 s".
            case 1: {
                ((TimerButtonTask)this.target).getTimerButton().setText(((TimerButtonTask)this.target).getTimerButton().getRemainingSeconds() + ((TimerButtonTask)this.target).getTimerButton().getMTextInCountingState());
                ((TimerButtonTask)this.target).getTimerButton().setEnabled(false);
                return;
            }
            // Kind 0 falls through to the code after the switch.
            case 0: 
        }
        ((TimerButtonTask)this.target).getTimerButton().setText(((TimerButtonTask)this.target).getTimerButton().getMTextInStoppedState());
        ((TimerButtonTask)this.target).getTimerButton().setEnabled(true);
    }
}
