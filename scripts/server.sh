#!/bin/bash
# The survey server: Debian's MariaDB on 127.0.0.1:3306, database and user appuser, schema src/main/sql/*.sql.
# Usage: scripts/server.sh start|stop   (start is idempotent: a running server only gets the schema (re)loaded)
set -euo pipefail
cd "$(dirname "$0")/.."
D=${PRISM_DB_DIR:-$PWD/target/mariadb}
PASS=DB_PASSWORD_PLACEHOLDER
sql() { mariadb --no-defaults --socket="$D/sock" -uroot "$@"; }
up() { mariadb-admin --no-defaults --socket="$D/sock" -uroot ping >/dev/null 2>&1; }
case "${1:-start}" in
start)
  if ! up; then
    if [ ! -d "$D/mysql" ]; then
      mkdir -p "$D"
      mariadb-install-db --no-defaults --datadir="$D" --user=root --skip-test-db >"$D/install.log" 2>&1 \
        || { cat "$D/install.log" >&2; exit 1; }
    fi
    setsid mariadbd --no-defaults --datadir="$D" --socket="$D/sock" --pid-file="$D/pid" --port=3306 \
      --bind-address=127.0.0.1 --skip-name-resolve --skip-ssl --character-set-server=utf8mb4 \
      --collation-server=utf8mb4_general_ci --user=root --log-error="$D/error.log" </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do up && break; sleep 0.5; done
    up || { echo "MariaDB did not start; see $D/error.log" >&2; tail -20 "$D/error.log" >&2; exit 1; }
  fi
  sql <<SQL
CREATE DATABASE IF NOT EXISTS appuser;
CREATE USER IF NOT EXISTS 'appuser'@'127.0.0.1' IDENTIFIED BY '$PASS';
CREATE USER IF NOT EXISTS 'appuser'@'localhost' IDENTIFIED BY '$PASS';
GRANT ALL ON appuser.* TO 'appuser'@'127.0.0.1', 'appuser'@'localhost';
SQL
  for f in src/main/sql/*.sql; do [ -e "$f" ] || continue; sql appuser <"$f"; done
  echo "survey server up on 127.0.0.1:3306 (data in $D)";;
stop)
  if up; then mariadb-admin --no-defaults --socket="$D/sock" -uroot shutdown; fi
  echo "survey server stopped";;
*) echo "usage: $0 start|stop" >&2; exit 2;;
esac
