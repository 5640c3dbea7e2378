/*
 * On each matched tile, records the map cell under it in the scene's per-tag list. Once a tag has
 * as many found cells as its map type needs, it hides those cells, counts one found map on the
 * findMaps target and flies a map image from the board to that target. The base onTileMatched runs
 * after this bookkeeping on every call.
 */
package com.elnevex.match3.core.pass.findmaps;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.utils.MoveUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.IceTile;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.controller.base.BoosterController;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.ui.actor.MapElementActor;

import java.util.ArrayList;
import java.util.List;

public final class FindMapsStage extends BoosterController {
    public FindMapsStage(GameStage context) {
        super(context);
    }

    /**收集地图格子，集齐一张地图后飞到target上*/
    @Override
    public final void onTileMatched(IceTile check){
        // The row is used as x and the column as y, both for the cell lookup and for the start
        // position of the flight.
        int x = check.row;
        int y=check.col;
        FindMapsScene findMapsScene=(FindMapsScene)stage;
        MapElementActor tile=findMapsScene.content.getCell(x, y);
        if (tile!=null) {
            MapType mapType=tile.getMapType();
            // Cells of one map share a list keyed by tag; the list is created the first time that
            // tag is found.
            List<MapElementActor> sameTypeTile=findMapsScene.tilesByType.get(tile.getTag());
            if (sameTypeTile==null) {
                sameTypeTile=new ArrayList<>();
                findMapsScene.tilesByType.put(tile.getTag(), sameTypeTile);
            }
            sameTypeTile.add(tile);
            //找到了一个地图，飞到target上
            if (sameTypeTile.size()>=mapType.getTileNum()) {
                TargetItem targetItem = stage.layer.sidePanel.getTargetItem(PassConditionType.findMaps.getType());
                // Without a findMaps target item, nothing is hidden or counted, but the cell stays
                // in its list.
                if (targetItem!=null) {
                    //隐藏同一地图的所有格子
                    for ( MapElementActor t : sameTypeTile ) {
                        t.setVisible(false);
                    }
                    targetItem.increment();
                    // Start point: x (the row) times TILE_WIDTH and y (the column) times
                    // TILE_HEIGHT, converted from this stage's local space to stage coordinates.
                    Vector2 pos = stage.localToStageCoordinates(new Vector2(x*BoardElement.TILE_WIDTH,y*BoardElement.TILE_HEIGHT));
                    //动作
                    //没有图片时使用主格子的位置
                    if (!tile.isHasImage()) {
                        // A cell without its own image starts the flight from the map's main cell,
                        // found by tag, when one exists.
                        MapElementActor main=findMapsScene.content.findCell(tile.getTag());
                        if (main!=null) {
                            pos= stage.localToStageCoordinates(new Vector2(main.getGridX()*BoardElement.TILE_WIDTH,main.getGridY()*BoardElement.TILE_HEIGHT));
                        }
                    }
                    Image img= UiFactory.createImage(mapType.getImageName());
                    // Both sides use TILE_WIDTH, so a 2 by 1 map becomes an image two tile widths
                    // wide and one tile width high.
                    img.setSize(BoardElement.TILE_WIDTH*mapType.getSizeX(),BoardElement.TILE_WIDTH*mapType.getSizeY());
                    UiFactory.centerOrigin(img);
                    img.setPosition(pos.x, pos.y);
                    findMapsScene.layer.stage.addActor(img);
                    Vector2 toPos=targetItem.localToStageCoordinates(new Vector2());
                    // The flight time from MoveUtil is clamped to 0.4 to 0.6 seconds; for example,
                    // a computed 0.9 becomes 0.6.
                    float duration=MoveUtil.getDuration(pos.x, pos.y, toPos.x, toPos.y);
                    if (duration<0.4f) {
                        duration=0.4f;
                    }else if (duration>0.6f) {
                        duration=0.6f;
                    }
                    BezierMoveAction moveAction=new BezierMoveAction(toPos.x+30,toPos.y,duration,0.25f);
                    moveAction.setInterpolation(Interpolation.pow3In);
                    RunnableAction hitAction= Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            targetItem.playHitAnimation();
                        }
                    });
                    SoundManager.playSound("sound.map.find");
                    // The image pops to 1.2, wobbles +20, -40, +20 degrees back to level and grows
                    // to 2. It then flies while shrinking to 0.4, triggers the target's hit
                    // animation and removes itself.
                    img.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
                            Actions.rotateBy(20,0.1f),
                            Actions.rotateBy(-40,0.2f),
                            Actions.rotateBy(20,0.1f),
                            Actions.scaleTo(2f, 2f, 0.4f,Interpolation.pow2In),
                            Actions.parallel(moveAction,Actions.scaleTo(0.4f, 0.4f, duration, Interpolation.pow2In)),
                            hitAction,
                            Actions.removeActor()));
                }
            }
        }

        super.onTileMatched(check);
    }
}
