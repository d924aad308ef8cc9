package com.cyx.eneity;

import java.io.Serializable;

/** A news board; Serializable, as the board list travels to OneActivity in an Intent. */
public class AllNews implements Serializable {
	private static final long serialVersionUID = 1L;
	private String boardId;
	private String boardName;

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}
}
