/*
 * Error keys whose get() returns a config path under errors., e.g. NO_PERM gives
 * errors.no_permission.
 */
package tk.ralvilor.simplebackup.predefined;

public enum Err {
	NO_PERM("no_permission"),
	B_ALREADY("other_backup"),
	NO_COMMAND("no_command")
	;
	
	private String value;
	private final String ROOT = "errors.";
	
	Err(String value){
		this.value = ROOT + value;
	}
	
	public String get() {
		return value;
	}
}
