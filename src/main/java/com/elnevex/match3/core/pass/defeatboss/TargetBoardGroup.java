/*
 * Fixed 100 by 100 group that draws a target board image, with one 60 by 60 icon for each match
 * type on top. Icons are placed around the group's centre by a fixed layout for one to four types.
 * With null, empty or more than four types, only the board is drawn.
 */
package com.elnevex.match3.core.pass.defeatboss;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.ui.board.TargetConditionItem;

import java.util.List;

public final class TargetBoardGroup extends Group{
    public TargetBoardGroup(List<String> targetTypes){
        // The size must be set first, because the board image and every icon position read the
        // width, height and centre from it.
        setSize(100, 100);
        //目标版
        Image image = UiFactory.createSizedImage("game/currTargetBoard",getWidth(),getHeight());
        addActor(image);
        //填充元素
        if(targetTypes!=null&&targetTypes.size()>0) {
            //根据types的大小进行排列
            if (targetTypes.size()==1) {
                //1-居中
                Image elementImage = TargetConditionItem.createIcon(targetTypes.get(0));
                elementImage.setSize(60,60);
                // The centre is read while the group still sits at 0, 0, so it is (50, 50).
                // Align.center makes that point the icon's centre, so the icon spans 20 to 80 on
                // each axis.
                elementImage.setPosition(getX(Align.center),getY(Align.center),Align.center);
                addActor(elementImage);
            }else if (targetTypes.size()==2) {
                //2-两个都居中
                Image elementImage = TargetConditionItem.createIcon(targetTypes.get(0));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center),getY(Align.center),Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(1));
                elementImage.setSize(60,60);
                // Both icons get the same centre, so the second is drawn over the first.
                elementImage.setPosition(getX(Align.center),getY(Align.center),Align.center);
                addActor(elementImage);
            }else if (targetTypes.size()==3) {
                //3-上下间隔排开
                Image elementImage = TargetConditionItem.createIcon(targetTypes.get(0));
                elementImage.setSize(60,60);
                // With three icons, the first is raised by 10 to (50, 60), and the other two are
                // lowered by 10 and shifted 20 to each side, to (30, 40) and (70, 40).
                elementImage.setPosition(getX(Align.center),getY(Align.center)+10,Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(1));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center)-20,getY(Align.center)-10,Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(2));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center)+20,getY(Align.center)-10,Align.center);
                addActor(elementImage);
            }else if (targetTypes.size()==4) {
                //4-上、左、右、下
                Image elementImage = TargetConditionItem.createIcon(targetTypes.get(0));
                elementImage.setSize(60,60);
                // With four icons: top (50, 70), left (30, 50), right (70, 50) and bottom (50,
                // 40). The offsets are at most 20 while each icon is 60 wide, so the icons
                // overlap.
                elementImage.setPosition(getX(Align.center),getY(Align.center)+20,Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(1));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center)-20,getY(Align.center),Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(2));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center)+20,getY(Align.center),Align.center);
                addActor(elementImage);
                elementImage = TargetConditionItem.createIcon(targetTypes.get(3));
                elementImage.setSize(60,60);
                elementImage.setPosition(getX(Align.center),getY(Align.center)-10,Align.center);
                addActor(elementImage);
            }

        }
    }

}
