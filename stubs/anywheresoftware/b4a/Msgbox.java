// Replacement for the B4A runtime: Msgbox, modal dialogs that return only after a button is pressed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * While a dialog is open the main thread keeps handling its messages in a nested loop: each message is taken
 * from the queue, dispatched to its handler and recycled, until the dialog has an answer.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;
    private static final int NO_ANSWER = 1;

    /** Shows the dialog with a button for each non-empty text and returns the DialogResponse of the answer. */
    public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        final int[] answer = {NO_ANSWER};
        if (positive != null && positive.length() > 0)
            builder.setPositiveButton(positive, (d, which) -> answer[0] = DialogResponse.POSITIVE);
        if (cancel != null && cancel.length() > 0)
            builder.setNeutralButton(cancel, (d, which) -> answer[0] = DialogResponse.CANCEL);
        if (negative != null && negative.length() > 0)
            builder.setNegativeButton(negative, (d, which) -> answer[0] = DialogResponse.NEGATIVE);
        AlertDialog dialog = builder.create();
        // Back, or a dismiss from outside, ends the dialog without a button.
        dialog.setOnDismissListener(d -> {
            if (answer[0] == NO_ANSWER)
                answer[0] = DialogResponse.CANCEL;
        });
        AlertDialog previous = current;
        current = dialog;
        dialog.show();
        try {
            while (answer[0] == NO_ANSWER) {
                if (!dispatchNext())
                    break;
            }
        } finally {
            current = previous;
        }
        return answer[0] == NO_ANSWER ? DialogResponse.CANCEL : answer[0];
    }

    /** Dismisses the open dialog, which then answers CANCEL. */
    public static void dismiss(boolean closeAll) {
        if (current != null && current.isShowing())
            current.dismiss();
    }

    /** Dispatches the messages that are already due and returns without waiting. */
    public static void doEvents() {
        MessageQueue queue = Looper.myQueue();
        long now = SystemClock.uptimeMillis();
        int due = 0;
        try {
            synchronized (queue) {
                for (Message m = (Message) messagesField().get(queue); m != null && m.getWhen() <= now;
                        m = (Message) nextField().get(m))
                    due++;
            }
            // Only what was due when called: messages posted meanwhile wait for the next turn.
            for (; due > 0; due--) {
                Message head;
                synchronized (queue) {
                    head = (Message) messagesField().get(queue);
                }
                if (head == null || head.getTarget() == null || head.getWhen() > now)
                    return;
                dispatchNext();
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Takes the next message (waiting for it if needed), dispatches it and recycles it; false when quitting. */
    private static boolean dispatchNext() {
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                recycle = Message.class.getDeclaredMethod("recycleUnchecked");
                recycle.setAccessible(true);
            }
            Message msg = (Message) next.invoke(Looper.myQueue());
            if (msg == null)
                return false;
            msg.getTarget().dispatchMessage(msg);
            recycle.invoke(msg);
            return true;
        } catch (InvocationTargetException e) {
            throw BA.unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method next, recycle;
    private static Field messages, nextMessage;

    private static Field messagesField() {
        if (messages == null)
            messages = accessible(MessageQueue.class, "mMessages");
        return messages;
    }

    private static Field nextField() {
        if (nextMessage == null)
            nextMessage = accessible(Message.class, "next");
        return nextMessage;
    }

    private static Field accessible(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
