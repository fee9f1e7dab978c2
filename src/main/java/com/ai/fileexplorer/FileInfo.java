/*
 * Mutable holder for one file entry's metadata, access flags and selection state, with only public
 * fields and no logic.
 */
package com.ai.fileexplorer;

public class  FileInfo {
	public  long dbId;
	public  String fileName;
	public String filePath;
	public long fileSize;
	public long ModifiedDate;
	public boolean IsDir;
	public int Count;
	public boolean canRead;
	public boolean canWrite;
	public boolean isHidden;
	public boolean Selected;
}
