#!/usr/bin/env bash
# Builds the data assets from the SQL sources next to this script: the body and city databases
# (assets/dataFiles) and the placeholder images (assets/imageFiles, one solid disc per kind of body).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
assets=$here/../../src/main/assets
mkdir -p "$assets/dataFiles"
for db in bodies cities; do
  rm -f "$assets/dataFiles/$db.sqlite"
  sqlite3 "$assets/dataFiles/$db.sqlite" < "$here/$db.sql"
done
rm -rf "$assets/imageFiles"
python3 "$here/discs.py" "$assets/imageFiles"
