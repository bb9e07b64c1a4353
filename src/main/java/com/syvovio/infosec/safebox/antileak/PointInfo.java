/*
 * One node of the pattern grid. It records where the node sits and how large it is when drawn
 * normally or selected, its own number, the number of the node linked after it, and whether it is
 * selected. Hit testing and centre points use only the selected position and radius.
 */
package com.syvovio.infosec.safebox.antileak;

import java.io.Serializable;

public class PointInfo implements Serializable {
	
	/**
	 * The default* values are set once in the constructor and read only by toString here.
	 */
	private int defaultX;
	
	private int defaultY;
	
	private int selectedX;
	
	private int selectedY;
	
	private int defaultRadius;
	
	private int selectedRadius;
	
	private int number;
	
	private int nextNumber;
	
	private boolean selected;
	
	/**
	 * nextNumber starts equal to number, so isNumberChanged is false until setNextNumber records a
	 * link to another node.
	 */
	public PointInfo(int defaultX, int defaultY, int selectedX, int selectedY, int defaultRadius,
			int selectedRadius, int number, int defaultNumber) {
		this.defaultX = defaultX;
		this.defaultY = defaultY;
		this.selectedX = selectedX;
		this.selectedY = selectedY;
		this.defaultRadius = defaultRadius;
		this.selectedRadius = selectedRadius;
		this.number = number;
		nextNumber = number;
	}

	public int getSelectedX() {
		return selectedX;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Hit test over the square with top-left at selectedX, selectedY and side 2 * selectedRadius,
	 * edges included. For example, with selectedX 100 and radius 30, x from 100 to 160 hits and
	 * 161 misses.
	 */
	public boolean containsPoint(int x,int y) {
		if(selectedX <= x && x <= selectedX+selectedRadius*2 
				&& selectedY <= y&& y<= selectedY+selectedRadius*2) {
			return true;
		}
		
		return false;
	}
	
	public int getSelectedY() {
		return selectedY;
	}

	public void setNextNumber(int nextNumber) {
		this.nextNumber = nextNumber;
	}

	public int getNumber() {
		return number;
	}

	public int getNextNumber() {
		return nextNumber;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * True once setNextNumber has stored a number other than this node's own number.
	 */
	public boolean isNumberChanged() {
		if(nextNumber != number) {
			return true;
		}
		return false;
	}
	
	/**
	 * The top-left corner plus the radius, for example 100 + 30 = 130.
	 */
	public int getCenterX() {
		return selectedX+selectedRadius;
	}
	
	public int getCenterY() {
		return selectedY+selectedRadius;
	}

	@Override
	public String toString() {
		return "PointInfo [defaultX=" + defaultX + ", defaultY=" + defaultY + ", selectedX=" + selectedX
				+ ", selectedY=" + selectedY + ", defaultRadius=" + defaultRadius + ", selectedRadius="
				+ selectedRadius + ", number=" + number + ", nextNumber=" + nextNumber + ", isSelected="
				+ selected + "]";
	}
	
}
