#!/usr/bin/env python3
"""Puts a SimpleBackup backup back: python3 restore.py <backup.zip>

The zip's mapping.csv holds one "absolute path;configured path" line per target, and each target
is stored in the zip under the last part of its configured path.
"""
import os
import shutil
import sys
import zipfile


def restore(backup):
    with zipfile.ZipFile(backup) as archive:
        for line in archive.read("mapping.csv").decode("utf-8").splitlines():
            if ";" not in line:
                continue
            target, configured = line.split(";", 1)
            name = os.path.basename(configured.rstrip("/"))
            for entry in archive.namelist():
                if entry != name and not entry.startswith(name + "/"):
                    continue
                dest = target + entry[len(name):]
                if entry.endswith("/"):
                    os.makedirs(dest, exist_ok=True)
                    continue
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with archive.open(entry) as source, open(dest, "wb") as out:
                    shutil.copyfileobj(source, out)
            print("restored " + target)


if __name__ == "__main__":
    if len(sys.argv) != 2:
        sys.exit("usage: python3 restore.py <backup.zip>")
    restore(sys.argv[1])
