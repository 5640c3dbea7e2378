/*
 * Holds the mutable state of one level. Constructing a Board with a level id loads its definition
 * through LevelDataReaderAgent and derives the grid size from the element data. It also seeds a
 * LevelProgress with the player's stored score, the move and time limits, and a zero count per
 * target, then creates a MatchFinder bound to this board. The element grid is read and written
 * through getElementAt and setElementAt, which take (x, y) as (col, row) and index the array
 * [row][col]. Every field is public, so timing flags, selection, match lists and counters are
 * shared state that other objects read and update directly.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.ui.actor.TileActor;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;
import com.elnevex.match3.core.utils.PlayerData;
import com.elnevex.match3.help.HelpController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of a level's board
 */
public final class Board {


    public GameTag listener;

    // Various tracked states
    public boolean busy, initialized, checking, paused, gameOver;
    // Touches on the elements are taken only while this is set
    public boolean inputEnabled;
    // Timing
    public long startTime, startMillis;
    public long lastMoveMillis, lastHintMillis, lastSwapMillis;

    public int stepCount;


    public BoardElement selectedElement, swapTarget;
    // Element grid, indexed [row][col]
    public BoardElement[][] elements;
    // Possible point of touch
    public GridPoint2 touchStart, touchEnd;
    public HelpController boardListener;

    /**
     * Initiate the board
     */
    public Board(GameTag listener,int levelId) {
        this.listener=listener;
        this.levelId=levelId;
        //get level data
        this.levelData= LevelDataReaderAgent.getLevelData(this.levelId);
        // passCondition must be set here, before initTargets, because initTargets reads the move
        // limit, time limit and target map from it.
        passCondition=levelData.getPassCondition();
        initTargets();
        // Width comes from the first row of the element data, so a level with no rows throws here.
        cols = levelData.getElementData()[0].length;
        rows= levelData.getElementData().length;
        fillStart = 0;
        fillEnd = rows;
        // Initialize state
        comboThreshold = 8;
        startMillis = System.currentTimeMillis();
        initialized = false;
        busy = false;
        checking = false;
        stepCount = 0;
        multiplier = 1;
        lastMoveMillis = System.currentTimeMillis();
        lastHintMillis = System.currentTimeMillis();
        lastSwapMillis = System.currentTimeMillis();

        // Initialize matched list & counts
        matchedElements.clear();
        // Field initializers run before this constructor body, so these lists and maps are already
        // empty when they are cleared.
        pendingRemoval.clear();
        rowCounts.clear();
        colCounts.clear();

        matcher = new MatchFinder(this);
        PlayerData.getInstance().onLevelStart(levelId);
    }

    private void initTargets() {
        this.levelProgress=new LevelProgress();
        levelProgress.setLevelId(this.levelId);
        levelProgress.reset();

        int levelScore= PlayerData.getInstance().getLevelScore(this.levelId);
        levelProgress.setLevelScore(levelScore);

        //steps
        levelProgress.setMoveLimit(passCondition.getMoveLimit());
        levelProgress.setTimeLimit(passCondition.getTimeLimit());

        //target map
        Map<String,Integer> targetMap=passCondition.getTargetMap();
        // With no target map, the used-target map is left untouched; otherwise each target key
        // starts at 0, e.g. targets {a:10, b:5} give used counts {a:0, b:0}.
        if(targetMap!=null){
            Map<String,Integer> usedMap=levelProgress.getUsedTargetMap();
            for(String key:targetMap.keySet()){
                usedMap.put(key,0);
            }
        }
    }

    /**
     * Retrieve an element at a certain position in the grid, or null outside of it
     */
    public final BoardElement getElementAt(int x, int y) {
        // If the coordinates are outside the grid
        if (x >= 0 && x < this.cols && y >= 0 && y < this.rows) {
            // x is the column and y the row, so on an 8-column board getElementAt(8, 0) returns
            // null while getElementAt(7, 0) reads elements[0][7].
            return this.elements[y][x];
        } else {
            return null;
        }
    }

    /**
     * Set the element to the specified position in the grid
     */
    public final void setElementAt(int x, int y, BoardElement element) {
        // There is no bounds check here: coordinates outside the grid throw
        // ArrayIndexOutOfBoundsException instead of being ignored as in getElementAt.
        elements[y][x] = element;
    }

    public TileActor[][] decorations;

    public  int cols;
    public int rows;
    // Fill boundaries
    public int fillStart, fillEnd;
    public  int comboThreshold;
    // Entity for looking up match patterns
    public MatchFinder matcher;
    public  int multiplier;
    public int comboCount = 0;

    public List<List<BoardElement>> elementColumns = new ArrayList<List<BoardElement>>();

    public List<BoardElement> matchedElements = new ArrayList<BoardElement>();

    public List<BoardElement> pendingRemoval = new ArrayList<BoardElement>();

    public List<BoardElement> swapped = new ArrayList<BoardElement>();
    public Map<Integer, Integer> rowCounts = new HashMap<Integer, Integer>(), colCounts = new HashMap<Integer, Integer>();
    public Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();
    public boolean dirty = false;

    public IceTile[][] iceTiles;
    public LevelDataDefinition levelData;
    public PassCondition passCondition;
    public LevelProgress levelProgress;
    public int levelId;
}
