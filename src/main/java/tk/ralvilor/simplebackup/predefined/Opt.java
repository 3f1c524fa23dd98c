/*
 * Setting names for backup, save and version options; unlike Err and Msg, no root prefix is added,
 * so B_MAX's get() returns override_after unchanged.
 */
package tk.ralvilor.simplebackup.predefined;

public enum Opt {
	VERSION("version"),
	
	B_STEP("schedule_step"),
	B_UNIT("schedule_unit"),
	B_LOC("backup_location"),
	B_MAX("override_after"),
	B_WORLDS("worlds_to_save"),
	B_CONFIG("config_to_save"),
	B_LOG("backup_log"),
	B_ENABLE("backup_enable"),
	
	S_ENABLE("save_enable"),
	S_STEP("save_step"),
	S_UNIT("save_unit")
	
	;

	private String value;
	
	Opt(String setting){
		this.value = setting;
	}
	
	public String get() {
		return value;
	}
}
