/*
 * Runs the app under Robolectric from the splash screen through a whole quiz to the mark screen,
 * then retries. The helper next checks which activity was started last and builds it from that
 * intent. The helper shows compares a text view with a string resource. The helper answer checks
 * the feedback dialog, then closes it. The helper play answers every remaining question correctly
 * until Quiz finishes, then opens Mark.
 */
package com.evletra.adition;

import static android.os.SystemClock.uptimeMillis;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        var intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void shows(int string, TextView view) {
        assertEquals(view.getContext().getString(string), view.getText());
    }

    /**
     * A null button skips the click and only checks a dialog that is already open. The message
     * resource is found by name: "mv" or "mf" followed by the current question number, so a right
     * answer to question 3 expects mv3.
     */
    static void answer(Quiz quiz, Button button, boolean right) {
        if (button != null) button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shows(right ? R.string.bravo : R.string.wrong, dialog.findViewById(R.id.title));
        shows(quiz.getResources().getIdentifier((right ? "mv" : "mf") + quiz.cq, "string", quiz.getPackageName()), dialog.findViewById(R.id.msg));
        dialog.findViewById(R.id.next).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * cor holds each question's correct answer as a 1-based button index, so a value of 2 for the
     * current question clicks btn2.
     */
    static Mark play(Quiz quiz) {
        while (!quiz.isFinishing()) answer(quiz, new Button[] {quiz.btn1, quiz.btn2, quiz.btn3, quiz.btn4}[quiz.cor[quiz.cq - 1] - 1], true);
        return next(quiz, Mark.class).get();
    }

    @Test
    public void splashOpensQuizWhoseRightAnswersMakeTheMarkUntilRetry() throws Exception {
        long start = uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)).setup().get();
        ShadowLooper.idleMainLooper(start + 1000 * Long.parseLong(splash.getString(R.string.splash_screen_duration)) - 1 - uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1);
        assertTrue(splash.isFinishing());
        var controller = next(splash, Quiz.class);
        Quiz quiz = controller.get();
        // Polls the main looper up to 500 times, 10 ms apart, until the image has a drawable.
        for (int i = 0; i < 500 && quiz.image.getDrawable() == null; i++, Thread.sleep(10)) ShadowLooper.idleMainLooper();
        assertNotNull(quiz.image.getDrawable());
        answer(quiz, quiz.btn4, true);
        assertEquals("1", quiz.grade.getTitle());
        shows(R.string.q2r4, quiz.btn4);
        quiz.btn2.performClick();
        // The wrong answer given by clicking btn2 is checked after recreation, so its dialog must
        // survive the activity being rebuilt.
        quiz = controller.recreate().get();
        answer(quiz, null, false);
        Mark mark = play(quiz);
        // That one wrong answer costs a point out of 40; the retry, answered fully right, scores
        // 40/40.
        assertEquals("39/40", mark.score.getText());
        shows(R.string.observation0, mark.observation);
        mark.retry.performClick();
        assertTrue(mark.isFinishing());
        mark = play(next(mark, Quiz.class).get());
        assertEquals("40/40", mark.score.getText());
        shows(R.string.observation1, mark.observation);
    }
}
