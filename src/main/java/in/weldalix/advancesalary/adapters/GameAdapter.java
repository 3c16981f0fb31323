/*
 * Shows a grid of games with name, description and a Glide-loaded thumbnail. Tapping a tile opens
 * WebviewActivity on the game's link. Both the thumbnail and the link URLs have a leading "http:"
 * rewritten to "https:" before use.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.WebviewActivity;
import in.weldalix.advancesalary.beans.Games;
import in.weldalix.advancesalary.utilities.MessageUtil;

import java.util.ArrayList;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

    private Context context;
    private ArrayList<Games> games;
    public GameAdapter(Context context, ArrayList<Games> parcels, View.OnClickListener listener) {
        this.games = parcels;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(GameViewHolder viewHolder, int position) {
        final Games game = games.get(position);
        viewHolder.nameText.setText(game.getName());
        viewHolder.descText.setText(game.getDescription());
        com.bumptech.glide.RequestManager glide_c= com.bumptech.glide.Glide.with(context);
        glide_c.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        glide_c.load(game.getThumb().replaceFirst("^http:","https:")).into(viewHolder.gameImage);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //open game url
                Intent i = new Intent(context, WebviewActivity.class);
                // Passes the rewritten link under the "weburl" extra, while the log line below
                // records the link as stored.
                i.putExtra("weburl", game.getLink().replaceFirst("^http:","https:"));
                MessageUtil.logInfo("GAMEURL"+game.getLink());
                context.startActivity(i);
            }
        });
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_grid, null);
        GameViewHolder holder = new GameViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tiles.
        return games != null ? games.size() : 0;
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final TextView descText;
        private final ImageView gameImage;
        public GameViewHolder(View item_view) {
            super(item_view);
            gameImage = item_view.findViewById(R.id.gameImage);
            nameText = item_view.findViewById(R.id.tv_gameName);
            descText = item_view.findViewById(R.id.gameDesc);
        }
    }
}
