package com.evletra.adition;

import static android.os.SystemClock.uptimeMillis;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void shows(Activity in, int string, TextView view) {
        assertEquals(in.getString(string), view.getText());
    }

    static Dialog answer(Quiz quiz, int button, int title, String msg) {
        new Button[] {quiz.btn1, quiz.btn2, quiz.btn3, quiz.btn4}[button - 1].performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shows(quiz, title, dialog.findViewById(R.id.title));
        shows(quiz, quiz.getResources().getIdentifier(msg + quiz.cq, "string", quiz.getPackageName()), dialog.findViewById(R.id.msg));
        dialog.findViewById(R.id.next).performClick();
        return dialog;
    }

    static Mark play(Quiz quiz) {
        while (!quiz.isFinishing()) answer(quiz, quiz.cor[quiz.cq - 1], R.string.bravo, "mv");
        return next(quiz, Mark.class);
    }

    @Test
    public void splashOpensQuizWhoseRightAnswersMakeTheMarkUntilRetry() throws Exception {
        long start = uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)).setup().get();
        ShadowLooper.idleMainLooper(start + 1000 * Long.parseLong(splash.getString(R.string.splash_screen_duration)) - 1 - uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1);
        assertTrue(splash.isFinishing());
        Quiz quiz = next(splash, Quiz.class);
        shows(quiz, R.string.q1r3, quiz.btn3);
        for (int i = 0; i < 500 && quiz.image.getDrawable() == null; i++, Thread.sleep(10)) ShadowLooper.idleMainLooper();
        assertNotNull(quiz.image.getDrawable());
        assertFalse(answer(quiz, quiz.cor[0], R.string.bravo, "mv").isShowing());
        assertEquals("1", quiz.grade.getTitle());
        shows(quiz, R.string.q2r4, quiz.btn4);
        answer(quiz, quiz.cor[1] % 4 + 1, R.string.wrong, "mf");
        assertEquals("1", quiz.grade.getTitle());
        Mark mark = play(quiz);
        assertEquals("39/40", mark.score.getText());
        shows(mark, R.string.observation0, mark.observation);
        mark.back.performClick();
        assertTrue(mark.isFinishing());
        mark = play(next(mark, Quiz.class));
        assertEquals("40/40", mark.score.getText());
        shows(mark, R.string.observation1, mark.observation);
    }
}
