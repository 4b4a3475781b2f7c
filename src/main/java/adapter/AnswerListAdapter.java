package adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.R;

import java.util.ArrayList;
import java.util.List;

import model.FavoriteAnswer;

/**
 * The saved answers' rows: the text, or while the row is edited a field whose typing goes into
 * the answer, with delete and complete buttons that carry the row's answer as their tag.
 */
public class AnswerListAdapter extends BaseAdapter {
    public interface ButtonListener {
        void onButtonClick(View view);
    }

    /** Events of the rows themselves; no row event is reported yet. */
    public interface ItemListener {
    }

    private final Context context;
    private List<FavoriteAnswer> items = new ArrayList<>();
    private ButtonListener buttonListener;
    private ItemListener itemListener;

    public AnswerListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FavoriteAnswer> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public void setEditing(int position, boolean editing) {
        FavoriteAnswer answer = getItem(position);
        if (answer != null) {
            answer.editing = editing;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FavoriteAnswer getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_favorite_answer_item, parent, false);
        final FavoriteAnswer answer = items.get(position);
        TextView text = view.findViewById(R.id.textview_answer);
        EditText edit = view.findViewById(R.id.edittext_answer);
        View delete = view.findViewById(R.id.button_delete);
        View complete = view.findViewById(R.id.button_complete);

        text.setText(answer.text);
        text.setVisibility(answer.editing ? View.GONE : View.VISIBLE);
        edit.setVisibility(answer.editing ? View.VISIBLE : View.GONE);
        complete.setVisibility(answer.editing ? View.VISIBLE : View.GONE);
        if (answer.editing) {
            edit.setText(answer.text);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    answer.text = s.toString();
                }
            });
        }
        delete.setTag(answer);
        complete.setTag(answer);
        View.OnClickListener click = v -> {
            if (buttonListener != null) {
                buttonListener.onButtonClick(v);
            }
        };
        delete.setOnClickListener(click);
        complete.setOnClickListener(click);
        return view;
    }
}
