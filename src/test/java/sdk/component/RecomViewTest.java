/*
 * Checks that RecomView.show adds a view to the activity's content whose RecyclerView lays out six
 * cards, titled 标题1 to 标题6, in two staggered columns. Its first item decoration leaves a 20 px gap
 * between rows and between the two columns.
 */
package sdk.component;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fd.qmdryd.vivo.R;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.Game;

@RunWith(RobolectricTestRunner.class)
public class RecomViewTest {

    @Test
    public void showsSixCardsInTwoSpacedColumns() {
        MainActivity game = Game.start();
        RecomView.show(game);
        // Game.idle(100) gives the RecyclerView time to attach and lay out its children before
        // they are counted.
        Game.idle(100);

        ViewGroup content = game.findViewById(android.R.id.content);
        // The newest child of the content frame is taken to be the view that show just added.
        RecyclerView grid = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.recycler_view);
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            View item = grid.getChildAt(i);
            assertEquals("标题" + (i + 1), ((TextView) item).getText().toString());
            // Span index alternates 0, 1, 0 and so on, so even cards sit in the left column and
            // odd cards in the right.
            assertEquals(i % 2, ((StaggeredGridLayoutManager.LayoutParams) item.getLayoutParams()).getSpanIndex());

            Rect offsets = new Rect();
            grid.getItemDecorationAt(0).getItemOffsets(offsets, item, grid, new RecyclerView.State());
            // Cards 0 and 1 form the first row and get no top offset; every later card gets 20.
            // For example, i = 3 gives a top of 20 and a right of 0.
            assertEquals(i < 2 ? 0 : 20, offsets.top);
            // Only the left column gets a right offset, which is the space between the two
            // columns.
            assertEquals(i % 2 == 1 ? 0 : 20, offsets.right);
        }
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // The left card's 20 px right offset shows up as the horizontal distance between the two
        // cards.
        assertEquals(20, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }
}
