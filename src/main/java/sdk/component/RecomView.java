/*
 * Shows a two-column vertically scrolling card list inside a layout inflated from a resource.
 * `show` inflates the layout, wires the list through `prepare`, and adds it over the activity's
 * existing content. `prepare` has to run after inflation, because it looks up the `RecyclerView`
 * child that the inflated layout supplies.
 */
package sdk.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fd.qmdryd.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class RecomView extends RelativeLayout {

    RecyclerView mRecyclerView = null;
    StaggeredGridAdapter mAdapter = null;

    /**
     * Fixed list of six cards built with double-brace initialization; each card has an empty
     * second argument, and the same list object is handed to the adapter.
     */
    private List<Card> mCards = new ArrayList<Card>() {
        {
            add(new Card("标题1", ""));
            add(new Card("标题2", ""));
            add(new Card("标题3", ""));
            add(new Card("标题4", ""));
            add(new Card("标题5", ""));
            add(new Card("标题6", ""));
        }
    };

    public RecomView(Context context) {
        super(context);
    }

    public RecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Precondition: this view must come from a layout that contains `recycler_view`. Otherwise
     * `findViewById` returns null and `setLayoutManager` throws.
     */
    public void prepare(Context context) {
        // 构建容器和内容
        mRecyclerView = findViewById(R.id.recycler_view);
        // Two spans stacked vertically, so cards fill two columns and the list scrolls up and
        // down.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Clearing the item animator turns off the default add, remove and change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new StaggeredItemDecoration(20));
        mAdapter = new StaggeredGridAdapter(context, null, 20);
        // The cards are set before the adapter is attached, so the first layout pass already sees
        // all six.
        mAdapter.setCards(mCards);
        mRecyclerView.setAdapter(mAdapter);
    }

    public static void show(Activity activity) {
        // The layout's root element must be a `RecomView`, or the cast throws. With a null parent,
        // the root's XML layout params are dropped, so full-size params are given explicitly
        // below.
        RecomView recomView = (RecomView) activity.getLayoutInflater().inflate(R.layout.recomm_view_portrait, null);
        recomView.prepare(activity);
        // `addContentView` stacks this view over whatever the activity already shows; each call
        // adds another copy.
        activity.addContentView(recomView, new RelativeLayout.LayoutParams(
                                             RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
