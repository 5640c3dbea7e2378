/*
 * Builds and runs the match-three play field as a scene2d Group that holds the board's border,
 * tile board, effect layer and element grid, and drives play on them. The Board in state is the
 * shared model: this class, its eight controllers (each given this stage) and the panels reached
 * through layer all read and write its flags (paused, busy, initialized, inputEnabled), timers and
 * grid. The constructor lays out the actors and builds the grid first, then creates the
 * controllers and derives per-column top rows from the grid. Each frame, act spawns idle particles
 * and shakes hint tiles before running actions. Swaps, turn settlement, level judging, move
 * counters, tips and banners are run from here; the tips and banners play as timed actions that
 * end in optional callbacks.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.RenderUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.controller.BonusController;
import com.elnevex.match3.core.controller.BoosterController;
import com.elnevex.match3.core.controller.LevelController;
import com.elnevex.match3.core.controller.MoveController;
import com.elnevex.match3.core.controller.MoveCounter;
import com.elnevex.match3.core.controller.ShuffleController;
import com.elnevex.match3.core.controller.SwapController;
import com.elnevex.match3.core.controller.TipController;
import com.elnevex.match3.core.controller.impl.BonusControllerImpl;
import com.elnevex.match3.core.controller.impl.BoosterControllerImpl;
import com.elnevex.match3.core.controller.impl.LevelControllerImpl;
import com.elnevex.match3.core.controller.impl.MoveControllerImpl;
import com.elnevex.match3.core.controller.impl.MoveCounterImpl;
import com.elnevex.match3.core.controller.impl.ShuffleControllerImpl;
import com.elnevex.match3.core.controller.impl.SwapControllerImpl;
import com.elnevex.match3.core.controller.impl.TipControllerImpl;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.JudgeResult;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.factory.ElementFactory;
import com.elnevex.match3.core.ui.board.BoardBorderGroup;
import com.elnevex.match3.core.ui.board.TileBoard;
import com.elnevex.match3.core.utils.JudgeUtils;

import java.util.ArrayList;
import java.util.List;

public class GameStage extends Group {
    /**
     * The shared model, taken from layer.level; the grid, per-column maps and every flag used
     * below live here.
     */
    public Board state;
    public PassConditionLayer layer;

    public BoardBorderGroup borderGroup;
    public TileBoard tileBoard;
    /**
     * element layer. a.k.a board.
     */
    public Group tileLayer;
    /**
     * effect layer.
     */
    public Group effectLayer;


    /**
     * Each controller below is built with this stage as its only argument; boosterController is
     * made earlier, in initBoosterController, before these.
     */
    public SwapController swapController;
    public MoveCounter moveCounter;
    public MoveController moveController;
    public BonusController bonusController;
    public LevelController levelController;
    public ShuffleController shuffleController;
    public TipController tipController;
    public BoosterController boosterController;

    public GameStage(final PassConditionLayer layer) {

        this.layer = layer;
        this.state = layer.level;

        // initLayout must run first: it builds state.elements, which the column scans below read.
        initLayout();
        initBoosterController();

        swapController = new SwapControllerImpl(this);
        moveCounter = new MoveCounterImpl(this);
        moveController = new MoveControllerImpl(this);
        bonusController = new BonusControllerImpl(this);
        levelController = new LevelControllerImpl(this);
        shuffleController = new ShuffleControllerImpl(this);
        tipController = new TipControllerImpl(this);

        //find the first row with a brick, for every column.
        for (int col = 0; col < state.cols; col++) {
            // Scans from the top row down to fillStart; a column with no non-blank element gets no
            // rowCounts entry.
            for (int row = state.fillEnd - 1; row >= state.fillStart; row--) {
                if (state.elements[row][col] != null && state.elements[row][col].getType() != ElementType.blank) {
                    // rowCounts maps a column to its highest non-blank row, e.g. a column whose
                    // top non-blank element is in row 5 maps to 5.
                    state.rowCounts.put(col, row);
                    break;
                }
            }
        }

        //find the highest of these rows over all columns.
        state.comboThreshold = 0;
        // comboThreshold ends as the highest non-blank row found; if no column has an entry it
        // stays 0. initBoard has sized the visible pane already, with the Board's value.
        for (int col = 0; col < state.cols; col++) {
            if (state.rowCounts.get(col) != null && state.comboThreshold < state.rowCounts.get(col)) {
                state.comboThreshold = state.rowCounts.get(col);
            }
        }

        //flag the columns that reach that row.
        for (int col = 0; col < state.cols; col++) {
            // Because comboThreshold is the maximum, only columns whose top row equals it are
            // flagged: rowCounts {0:5, 1:7, 2:7} gives threshold 7 and flags false, true, true; a
            // column with no entry is false.
            if (state.rowCounts.get(col) != null && state.rowCounts.get(col) >= state.comboThreshold) {
                state.flagMap.put(col, true);
            } else {
                state.flagMap.put(col, false);
            }
        }

        // Once the grid and maps exist, onHit is invoked once on every present element, blank ones
        // included.
        for (int row = 0; row < state.rows; row++) {
            for (int col = 0; col < state.cols; col++) {
                BoardElement elem = state.getElementAt(col, row);
                if (elem != null) {
                    elem.onHit();
                }
            }
        }
    }

    /**
     * shake hint tiles twice.
     */
    private void shakeHintTiles() {
        // A shake needs an initialized board, no busy turn, no active board listener, at least
        // 4000 ms without a move and 2000 ms since the last shake.
        if (!state.initialized) {
            return;
        }
        if (state.busy) {
            return;
        }
        if (state.boardListener != null && state.boardListener.isActive()) {
            return;
        }

        //none move for 4000ms.
        if ((System.currentTimeMillis() - state.lastMoveMillis) < 4000) {
            return;
        }
        //shake every 2000 ms.
        if ((System.currentTimeMillis() - state.lastHintMillis) < 2000) {
            return;
        }

        // lastHintMillis is updated only when a hint is found, so a board with no possible move is
        // searched again on every frame once it has been idle.
        List<BoardElement> hintTiles = state.matcher.findHintMatch(state.elements);
        if (MatchFinder.isNotEmpty(hintTiles)) {
            for (BoardElement e : hintTiles) {
                // The pulse lasts 0.2 + 0.3 + 0.3 + 0.3 = 1.1 s, shorter than the 2000 ms gap, so
                // shakes of one tile do not overlap.
                e.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.2f),
                        Actions.scaleTo(1f, 1f, 0.3f),
                        Actions.scaleTo(1.2f, 1.2f, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                ));
            }
            state.lastHintMillis = System.currentTimeMillis();
        }
    }

    /**
     * add a tile over the game field.
     *
     * @param type if null or empty, "@" is used.
     */
    public final BoardElement addTile(int col, int row, String type) {
        // The element starts above the board: colCounts counts tiles already queued in this
        // column, so each new one sits one tile higher than the last.
        BoardElement elem = createTile(col, row, (type == null || "".equals(type)) ? "@" : type);
        Integer count = state.colCounts.get(col);
        if (count == null) {
            count = 0;
        }
        Integer rowCount = state.rowCounts.get(col);
        //position outside of game field.
        elem.setPosition(elem.getCol() * BoardElement.TILE_WIDTH, (rowCount + 1 + count) * BoardElement.TILE_HEIGHT);
        state.colCounts.put(col, count + 1);
        return elem;
    }

    /**
     * 初始化BoosterController
     */
    protected void initBoosterController() {
        boosterController = new BoosterControllerImpl(this);
    }

    /**
     * 显示组合提示
     */
    public final void showComboTip(final int combo, final Runnable callback) {
        // Combos below 3 show nothing; the callback still runs, at once, so callers need no
        // special case.
        if (combo < 3) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        final Image tipImage;
        switch (combo) {
            case 3:
            case 4:
                tipImage = UiFactory.createImage("game/tipGood");
                break;
            case 5:
            case 6:
                tipImage = UiFactory.createImage("game/tipGreat");
                break;
            case 7:
            case 8:
                tipImage = UiFactory.createImage("game/tipExcellent");
                break;
            case 9:
            case 10:
                tipImage = UiFactory.createImage("game/tipAmazing");
                break;
            // Combos below 3 returned above and 3 to 10 have cases, so the default is reached only
            // for 11 and above.
            default:
                if (combo < 11) {
                    //3以下没有comboTip
                    tipImage = null;
                } else {
                    //11以上
                    tipImage = UiFactory.createImage("game/tipUnbelievable");
                }
                break;
        }

        // The image is centered on this group and raised 30 units; the origin is set to its center
        // so the rotation and scaling turn it in place.
        tipImage.setPosition(getWidth() / 2 - tipImage.getWidth() / 2, getHeight() / 2 - tipImage.getHeight() / 2 + 30);
        tipImage.setOrigin(tipImage.getWidth() / 2, tipImage.getHeight() / 2);
        tipImage.setRotation(180);
        tipImage.setScale(0);
        tipImage.setTouchable(Touchable.disabled);
        // Timeline: spin from 180 degrees while growing to 1.5 over 0.2 s, sound, hold 0.5 s, grow
        // to 2.5, then fade and shrink to 0 over 0.4 s.
        tipImage.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.rotateBy(180, 0.3f),
                        Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.playSound("sound.star.achieved");
                    }
                }),
                Actions.delay(0.5f),
                Actions.scaleTo(2.5f, 2.5f, 0.3f, Interpolation.exp5),
                Actions.parallel(
                        Actions.rotateBy(0, 0.4f),
                        Actions.alpha(0, 0.4f),
                        Actions.scaleTo(0, 0, 0.4f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The image is removed before the callback, so whatever the callback
                        // starts sees no leftover tip.
                        tipImage.remove();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                })
        ));

        addActor(tipImage);

    }

    /**
     * try swap tiles.
     *
     * @param animated animated or reverse.
     */
    public final void trySwap(final BoardElement tile1, final BoardElement tile2, final boolean animated) {
        // paused guards against a second swap while one animates; it is cleared in the callback
        // before a reverse swap, or that reverse would return at once.
        if (state.paused) {
            return;
        }
        state.paused = true;
        tile1.swapWith(tile2, new Runnable() {
            @Override
            public void run() {
                state.paused = false;
                if (animated) {//try swap.
                    // Only the forward swap checks for matches; the reverse call passes false, so
                    // it cannot recurse again. A swap whose input was taken while it ran (the
                    // level was judged passed) goes back before the matches are looked for,
                    // since looking turns one of two line specials.
                    if (!state.inputEnabled) {
                        trySwap(tile2, tile1, false);//reverse.
                        return;
                    }
                    // A match stores the touched cells and matched groups in state and takes input
                    // away; the turn is then carried on from that state.
                    List<List<BoardElement>> sub = state.matcher.findSwapMatches(state.elements, tile1, tile2);
                    if (MatchFinder.isNotEmpty(sub)) {
                        state.touchStart = new GridPoint2(tile1.getCol(), tile1.getRow());
                        state.touchEnd = new GridPoint2(tile2.getCol(), tile2.getRow());
                        state.elementColumns = sub;
                        setInputEnabled(false);
                        // A successful swap while the swap booster is selected clears the booster
                        // selection.
                        if ((layer.rightPanel.getSelected() != null) && (layer.rightPanel.getSelected().getType() == BoosterType.swap)) {
                            //reset the swap booster.
                            layer.rightPanel.reset();
                        }
                    } else {
                        // With no match, a selected swap booster keeps the tiles where they landed
                        // and is spent; otherwise the pair swaps back with animated false.
                        if (layer.rightPanel.getSelected() != null && layer.rightPanel.getSelected().getType() == BoosterType.swap) {
                            //use the selected swap booster.
                            layer.rightPanel.use(BoosterType.swap);
                        } else {
                            trySwap(tile2, tile1, false);//reverse.
                        }
                    }
                }
            }
        });
    }

    /**
     * 当关卡完成时显示完成后的提示。
     */
    public final void showLevelCompleted(final Runnable callback) {
        SoundManager.playSound("sound.game.success");
        final Group completed = (Group) UIEditor.createActor("levelCompleted");
        // Starts centered on x 640 and just below the stage, hidden for the first 0.5 s.
        completed.setPosition(640 - completed.getWidth() / 2, -completed.getHeight());
        completed.setTouchable(Touchable.disabled);
        completed.setVisible(false);
        // After sliding up, the parallel of a 1.2 s delay and an empty run acts as a 1.2 s hold;
        // the second move goes the same distance up again, carrying the banner on upward, and the
        // banner is then removed before the callback runs.
        completed.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.visible(true),
                Actions.moveBy(0, 360 - completed.getHeight() / 2 + 150, 0.5f, Interpolation.swingOut),
                Actions.parallel(
                        Actions.delay(1.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                            }
                        })),
                Actions.moveBy(0, 360 - completed.getHeight() / 2 + 150, 0.5f, Interpolation.swingIn),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        completed.remove();
                        if (callback != null) {
                            callback.run();
                        }
                    }
                })
        ));
        // Added to the Stage root, not this group, so the coordinates above are in stage space.
        getStage().addActor(completed);
    }

    /**
     * 选择并锁定指定位置的瓦片。
     *
     * @param locations 瓦片的位置列表。
     */
    public final void selectTiles(List<GridPoint2> locations) {
        // The previous selection is dropped first; the locations are given as x for column and y
        // for row.
        state.swapped.clear();
        if (locations.size() > 0) {
            for (int i = 0; i < locations.size(); i++) {
                GridPoint2 loc = locations.get(i);
                int col = loc.x;
                int row = loc.y;
                BoardElement tile = state.getElementAt(col, row);
                // Empty cells and blank elements are skipped, so only real tiles are locked and
                // listed in state.swapped.
                if (tile != null && tile.getType() != ElementType.blank) {
                    state.swapped.add(tile);
                    tile.setLocked(true);
                }
            }
        }
    }

    /**
     * 设置游戏界面输入。
     */
    public final void setInputEnabled(boolean enabled) {
        // Only the swap controller is switched; state.inputEnabled is a separate flag that
        // judgeLevel sets directly.
        swapController.setEnabled(enabled);
    }

    /**
     * 动作
     */
    @Override
    public void act(float delta) {
        // Particles spawn only on an initialized board with no busy turn; settleTurn clears
        // initialized.
        if (state.initialized && !state.busy) {
            // Every 4000 ms while idle, one or two distinct random empty tiles spawn particles;
            // a pick that is taken already, or finds no empty tile, spawns nothing.
            if (System.currentTimeMillis() - state.startTime >= 4000) {
                //每隔4s掉落1-2个粒子。
                int count = MathUtils.random(1, 2);
                List<BoardElement> elements = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    BoardElement tile = MatchFinder.pickRandomEmptyTile(state.elements);
                    if (tile != null && !elements.contains(tile)) {
                        elements.add(tile);
                    }
                }
                for (BoardElement e : elements) {
                    e.spawnParticles();
                }
                // The timer restarts even when no tile was picked, so the next try is a full 4000
                // ms later.
                state.startTime = System.currentTimeMillis();
            }
        }
        shakeHintTiles();
        // super.act runs after the hint check, so a shake queued this frame starts animating at
        // once.
        super.act(delta);
    }

    public final BoardElement createTile(int col, int row, String type) {
        return ElementFactory.createBlock(col, row, type, this);
    }

    protected void initLayout() {
        // The group spans the whole grid; the pane built in initBoard may show fewer rows.
        setWidth(BoardElement.TILE_WIDTH * state.cols);
        setHeight(BoardElement.TILE_HEIGHT * state.rows);
        initBorderGroup();
        // Children draw in the order added: border, tile board, effect layer, then the pane with
        // the elements on top.
        initTileBoard();
        initTileLayer();
        initBoard();
    }

    /**
     * 初始化瓦片底板。
     */
    protected final void initTileBoard() {
        // Builds the TileBoard; initLayout calls initBorderGroup first, so the border group is
        // added beneath it.
        tileBoard = new TileBoard(this);
        addActor(tileBoard);
        state.iceTiles = tileBoard.getTiles();
    }

    /**
     * 初始化棋盘边框。
     */
    protected final void initBorderGroup() {
        borderGroup = new BoardBorderGroup(this);
        addActor(borderGroup);
        state.decorations = borderGroup.getCells();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // RenderUtils.resetState is called before every draw of this group's children.
        RenderUtils.resetState();
        super.draw(batch, parentAlpha);
    }

    /**
     * 初始化效果层。
     */
    protected final void initTileLayer() {
        // Holds effectLayer only, sized to the full grid; tileLayer is built in initBoard.
        effectLayer = new Group();
        effectLayer.setSize(BoardElement.TILE_WIDTH * state.cols, BoardElement.TILE_HEIGHT * state.rows);
        addActor(effectLayer);
    }

    protected final void initBoard() {

        LevelDataDefinition level = state.levelData;
        tileLayer = new Group();
        tileLayer.setSize(getWidth(), getHeight());

        BoardElement[][] grid;
        //rebuild the grid while it has matches and a possible move.
        while (true) {
            // A whole new grid is built on each pass, and the pass is kept as soon as it has no
            // match or no possible move.
            grid = new BoardElement[state.rows][];
            String[][] elementData = level.getElementData();
            for (int row = 0; row < state.rows; row++) {
                grid[row] = new BoardElement[state.cols];
                // Level data lists rows top first, so board row 0 takes the last data row; each
                // row has as many columns as its data line.
                String[] tileNames = elementData[elementData.length - 1 - row];
                for (int col = 0; col < tileNames.length; col++) {
                    BoardElement e = createTile(col, row, tileNames[col]);
                    grid[row][col] = e;
                }
            }
            if (!MatchFinder.isNotEmpty(MatchFinder.findAllMatches(grid))) {
                break;
            }
            if (!MatchFinder.isNotEmpty(MatchFinder.findHintMatch(grid))) {
                break;
            }
        }
        state.elements = grid;

        //把我们的瓷砖在场景面板上展示。
        for (int row = 0; row < state.rows; row++) {
            for (int col = 0; col < state.cols; col++) {
                tileLayer.addActor(grid[row][col]);
                // Z index col + row: among these tiles, higher rows and columns to the right draw
                // over lower and left ones.
                grid[row][col].setZIndex(col + row);
            }
        }

        ScrollPane pane = new ScrollPane(tileLayer);
        pane.setPosition(0, 0);
        // Scrolling is disabled both ways; the pane only clips the tile layer to the visible
        // height.
        pane.setScrollingDisabled(true, true);
        // The pane shows comboThreshold rows, still the Board's 8 (the most rows a level has) at
        // this point: the constructor computes its own value only after initLayout.
        pane.setSize(BoardElement.TILE_WIDTH * state.cols, BoardElement.TILE_HEIGHT * state.comboThreshold);
        addActor(pane);
    }

    /**
     * 处理一次移动后的回合。
     */
    public final boolean settleTurn() {
        // Clearing initialized stops idle particles and hint shakes while the turn resolves.
        state.initialized = false;
        boolean matched = moveController.resolve();
        if (!matched) {
            //如果不匹配，需要清空道具选择。
            boosterController.clearSelection();
        }
        return matched;
    }

    /**
     * 洗牌
     */
    public final void shuffleBoard() {
        // Delegates to bonusController.apply.
        bonusController.apply();
    }


    /**
     * 判断游戏胜利或者失败。
     */
    public final boolean judgeLevel() {
        boolean over = false;
        // Returns true for fail, success or reward; any other result leaves the game running and
        // returns false.
        JudgeResult result = JudgeUtils.judge(state.passCondition, state.levelProgress);
        // fail and success set busy, which stops idle hints and particles; reward leaves busy
        // unchanged. Success and reward take input away, so no swap or booster runs beside the
        // success dialog or the bonus.
        if (result == JudgeResult.fail) {
            state.busy = true;
            layer.gameEndHelper.showFailDialog();
            over = true;
        } else if (result == JudgeResult.success) {
            if (state.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
                layer.bottomPanel.playBossDefeat();
            }
            state.busy = true;
            state.inputEnabled = false;

            // Progress is shown before the end dialog opens.
            tipController.showProgress(layer.level.levelProgress);
            layer.gameEndHelper.showEndDialog(true);

            over = true;
        } else if (result == JudgeResult.reward) {//继续游戏奖励
            if (state.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
                layer.bottomPanel.playBossDefeat();
            }
            state.inputEnabled = false;
            // The reward is played the first time, after the level completed banner, and finished
            // when state.checking is already set.
            if (!state.checking) {
                showLevelCompleted(new Runnable() {
                    @Override
                    public void run() {
                        moveCounter.playReward();
                    }
                });
            } else {
                moveCounter.finishReward();
            }
            over = true;
        }

        return over;
    }

    /**
     * 减少moves.
     */
    public final void decreaseMoves() {
        TopPanel top = layer.sidePanel;
        // The left-move count is clamped at 0: 1 becomes 0, and 0 stays 0.
        int n = top.levelState.getLeftMoves();
        n--;
        if (n < 0) {
            n = 0;
        }
        top.levelState.setLeftMoves(n);
        top.numLabel.setText(n + "");
    }

    /**
     * bonus moves减5，最小为0。
     */
    public final void removeFiveMoves() {
        TopPanel top = layer.sidePanel;
        int n = top.levelState.getBonusMoves();
        // Clamped at 0: 12 becomes 7, 3 becomes 0; the shared label then shows the bonus count.
        n = n - 5;
        if (n < 0) {
            n = 0;
        }
        top.levelState.setBonusMoves(n);
        top.numLabel.setText(n + "");
    }

    /**
     * 增加带有动画的moves。
     */
    public final void increaseLeftMoves() {
        TopPanel top = layer.sidePanel;
        int n = top.levelState.getLeftMoves();
        // No upper limit; the label pulses to 1.5 and back over 0.4 s.
        n++;
        top.levelState.setLeftMoves(n);
        top.numLabel.setText(n + "");

        System.out.println("increaseLeftMoves() - n=1");
        top.numLabel.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
    }

    /**
     * 增加一个bonus move。
     */
    public final void addBonusMoves() {
        TopPanel top = layer.sidePanel;
        int n = top.levelState.getBonusMoves();
        n++;
        top.levelState.setBonusMoves(n);
        // The shared label then shows the bonus count, not left moves.
        top.numLabel.setText(n + "");
    }


    /**
     * 定位的中心点的Board by 计算每一列和行。
     */
    public final int[] getBoardOffset() {
        // left and top start at the largest index and right and bottom at 0, so the loop shrinks
        // them to the bounding box of non-blank tiles.
        int[] result = new int[2];

        //implements a function that locate the Board into the center.
        int left = state.cols;
        int top = state.rows;
        int right = 0;
        int bottom = 0;
        for (int row = 0; row < state.rows; row++) {
            for (int col = 0; col < state.cols; col++) {
                BoardElement tile = state.getElementAt(col, row);
                if (tile == null || tile.getType() == ElementType.blank) {
                    continue;
                }
                if (col < left) {
                    left = col;
                }
                if (col > right) {
                    right = col;
                }
                if (row < top) {
                    top = row;
                }
                if (row > bottom) {
                    bottom = row;
                }
            }
        }
        // Empty columns on the right minus those on the left: on 9 columns with tiles in columns 1
        // to 6, 9 - 1 - 6 - 1 = 1; rows work the same way; a board with no non-blank tile gives -1
        // for each.
        result[0] = state.cols - 1 - right - left;//horizontal
        result[1] = state.rows - 1 - bottom - top;//vertical
        return result;
    }
}
