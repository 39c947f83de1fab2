/*
 * Holds one exercise's id, name, description, media path and a sound number, with a getter and
 * setter for each. MainActivity builds these with id and sound number 0 and reads back only the
 * name, description and path.
 */
package com.Evtadex.jellycar.MainActivity;

public class Exercise {
	private int idExercise;
	private String nameExercise;
	private String pathExercise;
	private String desExercise;
	private int numberSound;

	/**
	 * Parameter order is id, name, description, path, sound number, which differs from the field
	 * order. Swapping description and path still compiles, since both are strings.
	 */
	public Exercise(int idExercise, String nameExercise, String desExercise, String pathExercise, int numberSound) {
		this.idExercise = idExercise;
		this.nameExercise = nameExercise;
		this.pathExercise=pathExercise;
		this.desExercise=desExercise;
		this.numberSound=numberSound;
	}
	public String getDesExercise() {
		return desExercise;
	}

	public int getIdExercise() {
		return idExercise;
	}

	public String getNameExercise() {
		return nameExercise;
	}

	public int getNumberSound() {
		return numberSound;
	}

	public String getPathExercise() {
		return pathExercise;
	}
	/**
	 * True only for ids 3, 11, 16, 29, 35 and 36; every other id, including 0, gives false.
	 */
	public boolean iSecond(){
		return (idExercise==3||idExercise==11||idExercise==16
				||idExercise==29||idExercise==35||idExercise==36);
	}
	public void setDesExercise(String desExercise) {
		this.desExercise = desExercise;
	}

	public void setIdExercise(int idExercise) {
		this.idExercise = idExercise;
	}

	public void setNameExercise(String nameExercise) {
		this.nameExercise = nameExercise;
	}

	public void setNumberSound(int numberSound) {
		this.numberSound = numberSound;
	}

	public void setPathExercise(String pathExercise) {
		this.pathExercise = pathExercise;
	}



}
