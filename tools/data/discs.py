# Writes the placeholder images: a 32x32 PNG with one solid disc, one colour per kind of body.
import os, struct, sys, zlib

DISCS = {"sun.png": (255, 200, 0), "moon.png": (200, 200, 200), "planet.png": (220, 120, 60),
         "star.png": (150, 190, 255), "satellite.png": (60, 220, 120)}

def png(rgb, size=32):
    rows = b""
    for y in range(size):
        row = b"\x00"
        for x in range(size):
            inside = (x - size / 2 + 0.5) ** 2 + (y - size / 2 + 0.5) ** 2 <= (size / 2 - 1) ** 2
            row += bytes(rgb + (255,)) if inside else b"\x00\x00\x00\x00"
        rows += row
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    header = struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")

for name, rgb in DISCS.items():
    path = os.path.join(sys.argv[1], name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as out:
        out.write(png(rgb))
