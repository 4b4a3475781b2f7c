/*
 * Stores saved answers in the favorite_answer table of ChatDatabase, one row per answer with an
 * _id and its text. getAnswers reads them all by _id descending; addAnswer, updateAnswer and
 * deleteAnswer write a row and call the callback on the calling thread before returning, with
 * onFailure carrying a string resource's text.
 */
package manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvadex.R;

import java.util.ArrayList;

import bi.ChatDatabase;
import model.FavoriteAnswer;

/**
 * The saved answers, kept in the chat database, newest first. Each change answers through
 * FavoriteAnswerCallback: onSuccess (with the new answer for addAnswer), or onFailure with the
 * message to show.
 */
public final class FavoriteAnswerManager {
    public interface FavoriteAnswerCallback {
        void onFailure(Object... params);

        void onSuccess(Object... params);
    }

    /**
     * Created on the first getInstance, holding the application context so the singleton keeps no
     * screen alive.
     */
    private static FavoriteAnswerManager instance;
    private final Context context;

    private FavoriteAnswerManager(Context context) {
        this.context = context;
    }

    public static synchronized FavoriteAnswerManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteAnswerManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The database is fetched from ChatDatabase on every call rather than held here.
     */
    private SQLiteDatabase db() {
        return ChatDatabase.getInstance(context).getWritableDatabase();
    }

    public ArrayList<FavoriteAnswer> getAnswers() {
        ArrayList<FavoriteAnswer> answers = new ArrayList<>();
        Cursor cursor = db().query("favorite_answer", new String[]{"_id", "text"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                answers.add(new FavoriteAnswer(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return answers;
    }

    public void addAnswer(String text, FavoriteAnswerCallback callback) {
        // Text that is empty or only spaces fails before any write; accepted text is stored as
        // typed, untrimmed.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            callback.onFailure(context.getString(R.string.tp_register_favorite_answer_regist_fail));
            return;
        }
        ContentValues values = new ContentValues();
        values.put("text", text);
        long id = db().insert("favorite_answer", null, values);
        // SQLite's insert returns -1 on error and the new row id otherwise, which becomes the
        // answer's id.
        if (id < 0) {
            callback.onFailure(context.getString(R.string.tp_register_favorite_answer_regist_fail));
        } else {
            callback.onSuccess(new FavoriteAnswer(id, text));
        }
    }

    public void updateAnswer(FavoriteAnswer answer, FavoriteAnswerCallback callback) {
        ContentValues values = new ContentValues();
        values.put("text", answer.text);
        // Empty text fails without touching the table; otherwise success needs exactly one row
        // with that id, so an unknown id fails too.
        boolean updated = !TextUtils.isEmpty(answer.text)
                && db().update("favorite_answer", values, "_id = ?", new String[]{String.valueOf(answer.id)}) == 1;
        if (updated) {
            callback.onSuccess(answer);
        } else {
            callback.onFailure(context.getString(R.string.tp_register_favorite_answer_regist_fail));
        }
    }

    public void deleteAnswer(FavoriteAnswer answer, FavoriteAnswerCallback callback) {
        // Success needs exactly one deleted row; an id already gone calls onFailure with the
        // delete message.
        if (db().delete("favorite_answer", "_id = ?", new String[]{String.valueOf(answer.id)}) == 1) {
            callback.onSuccess(answer);
        } else {
            callback.onFailure(context.getString(R.string.tp_register_favorite_answer_delete_fail));
        }
    }
}
