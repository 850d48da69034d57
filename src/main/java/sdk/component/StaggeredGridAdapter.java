/*
 * Feeds a list of cards to a RecyclerView. Each item is inflated from item_card as a TextView,
 * gets the same padding on all four sides, and shows its card's title. setCards swaps the whole
 * list and redraws every item.
 */
package sdk.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fd.qmdryd.vivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐卡片的瀑布流适配器，每项显示卡片标题
 */
public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.CardHolder> {

    private final LayoutInflater mInflater;
    private final int mPadding;
    /**
     * Starts empty so a null constructor argument leaves zero items instead of a null list.
     */
    private List<Card> mCards = new ArrayList<>();

    public StaggeredGridAdapter(Context context, List<Card> cards, int padding) {
        mInflater = LayoutInflater.from(context);
        mPadding = padding;
        if (cards != null) {
            mCards = cards;
        }
    }

    public void setCards(List<Card> cards) {
        // The list is kept by reference, not copied, and must be non-null because getItemCount
        // calls size on it.
        mCards = cards;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the root view of item_card to be a TextView.
        TextView view = (TextView) mInflater.inflate(R.layout.item_card, parent, false);
        view.setPadding(mPadding, mPadding, mPadding, mPadding);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.title.setText(mCards.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CardHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}
