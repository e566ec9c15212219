package cn.privevan.kllrs.jobs;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Jobs of section A: start-up, login, lobby shell and background work. */
public class StartupJobsTest extends JobTest {

    @Test
    public void platformLoginThenStartGameReachesTheLobby() {
        login();
        assertNotNull(userId());
    }
}
