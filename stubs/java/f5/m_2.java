// Stand-in for the media player library's HTTP data source factory under its compiled name: n the
// user agent, l whether redirects may change protocol.
package f5;

public final class m_2 {
	public String n;
	public boolean l;

	public m_2(int unused) {
	}
}
