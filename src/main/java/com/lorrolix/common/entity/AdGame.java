/*
 * Holds one advertised game's names, links, placement geometry and the integers pos, chance and
 * state, and converts it to and from a single pipe-delimited line of text. parseToString writes
 * twenty fields in a fixed order, and parseToBean reads either the first eighteen or all twenty
 * back by position, so both methods must keep the same field order. compareTo orders instances by
 * pos, so sorting a list puts lower pos values first.
 */
package com.lorrolix.common.entity;

public class AdGame implements Comparable<AdGame>{
	

	private int chance;
	private String displayImageName;
	private String displayImageUrl;
	private String downloadUrl;
	private String gameName;
	private float height;
	private String imageName;
	private String imageUrl;
	private String objectId;
	private float originX;
	private float originY;
	private String packageName;
	private String platform;
	private int pos;
	private float rotation;
	private int state;
	private String type;
	private float width;
	private float x;
	private float y;
	

	/**
	 * Returns null for a null or empty value, for any field count other than 18 or 20, and when a
	 * number field fails to parse; otherwise every field is set by its position. For example,
	 * "id|p|t|g|i|k|u|d|10|20|0|0|0|0|0|1|50|1" has 18 fields and yields pos 1, chance 50 and
	 * state 1, with both display-image fields left null.
	 */
	public static AdGame parseToBean(String value) {
		AdGame adGame = null;
		
		 try {
			 if(null != value && value.length() > 0) {
				 // The limit -1 keeps trailing empty fields, so an empty displayImageUrl still
				 // gives 20 fields.
				 String[] params = value.split("\\|", -1);
				 if(null != params && params.length == 18) {
					 
					 adGame = new AdGame();
					 
					 // Text fields are stored exactly as read, so an empty field becomes an empty
					 // string rather than null.
					 adGame.setObjectId(params[0]);
					 adGame.setPlatform(params[1]);
					 adGame.setType(params[2]);
					 adGame.setGameName(params[3]);
					 adGame.setImageName(params[4]);
					 adGame.setPackageName(params[5]);
					 adGame.setImageUrl(params[6]);
					 adGame.setDownloadUrl(params[7]);
					 // Float.parseFloat and Integer.parseInt throw NumberFormatException on an
					 // empty or non-numeric field, which is handled by the catch below.
					 adGame.setWidth(Float.parseFloat(params[8]));
					 adGame.setHeight(Float.parseFloat(params[9]));
					 adGame.setX(Float.parseFloat(params[10]));
					 adGame.setY(Float.parseFloat(params[11]));
					 adGame.setOriginX(Float.parseFloat(params[12]));
					 adGame.setOriginY(Float.parseFloat(params[13]));
					 adGame.setRotation(Float.parseFloat(params[14]));
					 adGame.setPos(Integer.parseInt(params[15]));
					 adGame.setChance(Integer.parseInt(params[16]));
					 adGame.setState(Integer.parseInt(params[17]));
				 } else if(null != params && params.length == 20) {
					 
					 // The twenty-field form is the one parseToString produces; it repeats the
					 // eighteen assignments and adds the two display-image fields from positions
					 // 18 and 19.
					 adGame = new AdGame();
					 
					 adGame.setObjectId(params[0]);
					 adGame.setPlatform(params[1]);
					 adGame.setType(params[2]);
					 adGame.setGameName(params[3]);
					 adGame.setImageName(params[4]);
					 adGame.setPackageName(params[5]);
					 adGame.setImageUrl(params[6]);
					 adGame.setDownloadUrl(params[7]);
					 adGame.setWidth(Float.parseFloat(params[8]));
					 adGame.setHeight(Float.parseFloat(params[9]));
					 adGame.setX(Float.parseFloat(params[10]));
					 adGame.setY(Float.parseFloat(params[11]));
					 adGame.setOriginX(Float.parseFloat(params[12]));
					 adGame.setOriginY(Float.parseFloat(params[13]));
					 adGame.setRotation(Float.parseFloat(params[14]));
					 adGame.setPos(Integer.parseInt(params[15]));
					 adGame.setChance(Integer.parseInt(params[16]));
					 adGame.setState(Integer.parseInt(params[17]));
					 adGame.setDisplayImageName(params[18]);
					 adGame.setDisplayImageUrl(params[19]);
				 }
			 }
		 } catch(Exception e) {
			 e.printStackTrace();
			 // Any exception discards the partly filled object, so callers get either null or an
			 // AdGame with every field of its branch set.
			 adGame = null;
		 }
		
		return adGame;
	}
	
	@Override
	public int compareTo(AdGame other) {
		// Sorts ascending by pos: pos 2 against pos 5 gives -3, so the pos-2 game comes first, and
		// equal pos values give 0.
		return getPos() - other.getPos();
	}

	public int getChance() {
		return chance;
	}

	public String getDisplayImageName() {
		return displayImageName;
	}

	public String getDisplayImageUrl() {
		return displayImageUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getGameName() {
		return gameName;
	}

	public float getHeight() {
		return height;
	}

	public String getImageName() {
		return imageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getObjectId() {
		return objectId;
	}

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPlatform() {
		return platform;
	}

	public int getPos() {
		return pos;
	}

	public float getRotation() {
		return rotation;
	}

	public int getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public float getWidth() {
		return width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Writes the fields in the same order parseToBean reads them, separated by '|', so the output
	 * goes back through the twenty-field branch. Each null text field from platform onward is
	 * written as an empty field and therefore reads back as an empty string, not null.
	 */
	public String parseToString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(objectId).append("|");
		sb.append(platform != null ? platform : "").append("|");
		sb.append(type != null ? type : "").append("|");
		sb.append(gameName != null ? gameName : "").append("|");
		sb.append(imageName != null ? imageName : "").append("|");
		sb.append(packageName != null ? packageName : "").append("|");
		sb.append(imageUrl != null ? imageUrl : "").append("|");
		sb.append(downloadUrl != null ? downloadUrl : "").append("|");
		// append(float) writes the Float.toString form, such as 20.0 or 1.5, which
		// Float.parseFloat reads back to the same value.
		sb.append(width).append("|");
		sb.append(height).append("|");
		sb.append(x).append("|");
		sb.append(y).append("|");
		sb.append(originX).append("|");
		sb.append(originY).append("|");
		sb.append(rotation).append("|");
		sb.append(pos).append("|");
		sb.append(chance).append("|");
		sb.append(state).append("|");
		sb.append(displayImageName != null ? displayImageName : "").append("|");
		// No separator follows the last field, so the line splits into exactly twenty parts even
		// when displayImageUrl is empty.
		sb.append(displayImageUrl != null ? displayImageUrl : "");
		
		return sb.toString();
	}

	public void setChance(int chance) {
		this.chance = chance;
	}

	public void setDisplayImageName(String displayImageName) {
		this.displayImageName = displayImageName;
	}

	public void setDisplayImageUrl(String displayImageUrl) {
		this.displayImageUrl = displayImageUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOriginX(float originX) {
		this.originX = originX;
	}

	public void setOriginY(float originY) {
		this.originY = originY;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public String toString() {
		// Meant for logging only; its field order and "name=value" format differ from the pipe
		// format, so parseToBean cannot read it.
		return "AdGame [objectId=" + objectId + ", platform=" + platform
				+ ", type=" + type + ", gameName=" + gameName + ", packageName="
				+ packageName + ", imageName=" + imageName + ", imageUrl="
				+ imageUrl + ", downloadUrl=" + downloadUrl + ", width="
				+ width + ", height=" + height + ", x=" + x + ", y=" + y
				+ ", originX=" + originX + ", originY=" + originY
				+ ", rotation=" + rotation + ", pos=" + pos + ", chance="
				+ chance + ", state=" + state
				+ ", displayImageName=" + displayImageName
				+ ", displayImageUrl=" + displayImageUrl + "]";
	}
}
