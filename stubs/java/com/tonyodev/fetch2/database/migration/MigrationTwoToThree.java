// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationTwoToThree).
package com.tonyodev.fetch2.database.migration;

public class MigrationTwoToThree extends Migration {
}
