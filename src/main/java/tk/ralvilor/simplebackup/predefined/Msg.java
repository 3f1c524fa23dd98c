/*
 * Message keys whose get() returns a path under messages., so B_DONE yields messages.backup_done
 * for lookup by OptMmt.
 */
package tk.ralvilor.simplebackup.predefined;

public enum Msg {
	B_START("backup_start"),
	B_LOC("backuped_location"),
	B_DONE("backup_done"),
	S_WORLD("worlds_saved")
	;
		
	private String value;
	private final String ROOT = "messages.";
		
	Msg(String value){
		this.value = ROOT + value;
	}
		
	public String get() {
		return value;
	}
}
