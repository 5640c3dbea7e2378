/*
 * Spreads cover magic. Each covered tile picks a random neighbour, loses its own skill and sends a
 * cover image bouncing to that neighbour, which gets a new cover skill when the image arrives.
 * After the last animation's callback, stepCount becomes STATE_COVER and matches are rechecked.
 * With no covered tiles or no valid neighbour, the chain proceeds at once.
 */
package com.elnevex.match3.core.magic;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.chain.Sequencer;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;

import java.util.List;
import java.util.Map;

public final class CoverHandler extends PairingHandler {
    public CoverHandler(GameStage context) {
        super(context);
    }

    private void animateCover(final BoardElement from, final BoardElement to, final Runnable onDone) {
        // Clearing the source's skill before the image leaves makes the cover move rather than
        // duplicate.
        from.setPrimarySkill((ElementSkill) null);
        // The image is one tile in size and starts at the source's position, in the same
        // tile-layer coordinates as the target.
        final Image image = UiFactory.createSizedImage("elements/cover", BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT);
        image.setPosition(from.getX(), from.getY());
        image.addAction(sequence(
                moveTo(to.getX(), to.getY(), 0.3f, Interpolation.bounce),
                run(new Runnable() {
                    @Override
                    public final void run() {
                        image.remove();
                        // This call is what puts the cover on to.
                        to.setPrimarySkill(MagicFactory.createMagic(MagicType.cover));
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                })
        ));
        // Added to tileLayer so the from and to positions, which are tile-layer coordinates, line
        // up with the tiles.
        context.tileLayer.addActor(image);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        List<BoardElement> tiles = board.matcher.getCoveredTiles();
        if (tiles != null && tiles.size() > 0) {
            Map<BoardElement, BoardElement> pairs = pairNeighbors(tiles, new PairFilter() {
                @Override
                public final boolean isCandidate(BoardElement tile, List<BoardElement> taken) {
                    // A neighbour qualifies if it is matchable and has either no skill or a
                    // positive magic type other than same. The shared taken list keeps any
                    // neighbour from being covered twice.
                    return (tile != null && tile.getType().checkMatch)
                            && (tile.getPrimarySkill() == null || (tile.getPrimarySkill().getMagicType().isPositive() && tile.getPrimarySkill().getMagicType() != MagicType.same))
                            && !taken.contains(tile);
                }
            });
            if (pairs != null && pairs.size() > 0) {
                board.initialized = false;
                Runnable done = new Runnable() {
                    @Override
                    public final void run() {
                        board.initialized = true;
                        board.stepCount = STATE_COVER;
                        boosterController.recheckMatches();
                    }
                };
                //执行喷射覆盖的动画
                int i = 0;
                for (BoardElement fromTile : pairs.keySet()) {
                    BoardElement toTile = pairs.get(fromTile);
                    i++;
                    // Only the last pair in key-set order gets the done callback, so it runs once,
                    // after that pair's animation.
                    if (i == pairs.size()) {
                        animateCover(fromTile, toTile, done);
                    } else
                        animateCover(fromTile, toTile, null);
                }
                // Returning skips the proceed below, because recheckMatches in done resumes play.
                return;
            }
            sequencer.proceed(map);
        } else sequencer.proceed(map);
    }
}
